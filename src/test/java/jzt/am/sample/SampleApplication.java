/*
 * Test application that scans jzt.am.sample and jzt.am.other, with @EnableAsync so that
 * SampleSubscriber's @Async method runs asynchronously.
 */
package jzt.am.sample;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableAsync;

@SpringBootApplication(scanBasePackages = {"jzt.am.sample", "jzt.am.other"})
@EnableAsync
public class SampleApplication {
}
