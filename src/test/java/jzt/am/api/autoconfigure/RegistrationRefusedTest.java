/*
 * Starts the sample app under the fat profile with subscriber scanning switched off. A
 * MockWebServer acting as the HTTP proxy answers the one registration call with data 000002. The
 * test checks that the call was a POST to the register centre and that the scanner endpoint then
 * returns no body.
 */
package jzt.am.api.autoconfigure;

import static org.assertj.core.api.Assertions.assertThat;

import jzt.am.sample.SampleApplication;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = SampleApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"spring.profiles.active=fat", "ams.subscriber-scanner-switch=false"})
class RegistrationRefusedTest {

    // Static because the @BeforeAll and @AfterAll methods are static, and it must exist before the
    // Spring context starts.
    private static MockWebServer registerCentre;

    @Autowired
    private TestRestTemplate rest;

    @BeforeAll
    static void proxyToRegisterCentre() throws Exception {
        registerCentre = new MockWebServer();
        // Only one reply is queued, for the single registration request taken in the test.
        registerCentre.enqueue(new MockResponse().setBody("{\"data\":\"000002\"}"));
        registerCentre.start();
        // Setting the JVM proxy properties before the context starts routes the plain-HTTP
        // registration through the mock server, so its request line holds the absolute URL.
        System.setProperty("http.proxyHost", registerCentre.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(registerCentre.getPort()));
    }

    @AfterAll
    static void stop() throws Exception {
        registerCentre.shutdown();
    }

    @Test
    void refusedRegistrationPublishesNoList() throws Exception {
        assertThat(registerCentre.takeRequest().getRequestLine())
                .isEqualTo("POST http://am.register.dev.company.example/api/register/callAmsRegister HTTP/1.1");
        // After the 000002 reply, the endpoint is expected to answer with no content, which reads
        // as null.
        assertThat(rest.getForObject("/api/scanner/getAllRulResources", String.class)).isNull();
    }
}
