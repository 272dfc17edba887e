/*
 * Runs the sample app as a reactive server and checks that the scanner endpoint lists the handlers
 * through that stack.
 */
package jzt.am.api.autoconfigure;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import jzt.am.sample.SampleApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.reactive.server.WebTestClient;

/**
 * The property forces the reactive application type, so a WebTestClient is injected in place of a
 * servlet client.
 */
@SpringBootTest(classes = SampleApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.main.web-application-type=reactive")
class ReactiveScanTest {

    @Autowired
    private WebTestClient client;

    @Test
    void fluxEndpointListsEveryHandlerOfTheScannedPackages() {
        String body = client.get().uri("/api/scanner/getAllRulResources").exchange()
                .expectStatus().isOk().expectBody(String.class).returnResult().getResponseBody();
        // The expected set is exactly the three /sample routes. It includes /sample/plain, which
        // the servlet test omits, and it excludes /other and /excluded.
        assertThat(JSON.parseArray(body).stream().map(r -> ((JSONObject) r).getString("httpUrl")))
                .containsExactlyInAnyOrder("/sample/save", "/sample/model", "/sample/plain");
    }
}
