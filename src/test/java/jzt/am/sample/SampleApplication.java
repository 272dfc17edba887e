package jzt.am.sample;

import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = {"jzt.am.sample", "jzt.am.other"})
public class SampleApplication {
}
