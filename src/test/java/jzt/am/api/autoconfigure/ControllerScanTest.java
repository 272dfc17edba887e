/*
 * Boots the sample app together with a nested configuration that also component-scans
 * jzt.am.api.controller. It then checks that the context starts and the resource list endpoint
 * still answers.
 */
package jzt.am.api.autoconfigure;

import static org.assertj.core.api.Assertions.assertThat;

import jzt.am.sample.SampleApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.ComponentScan;

@SpringBootTest(classes = {SampleApplication.class, ControllerScanTest.ScansTheLibrary.class},
        webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ControllerScanTest {

    // Extra configuration class that pulls the library's controller package into the application's
    // own component scan.
    @ComponentScan("jzt.am.api.controller")
    static class ScansTheLibrary {
    }

    @Autowired
    private TestRestTemplate rest;

    @Test
    void startsAndListsWhenTheAppScansTheLibraryControllers() {
        // Checks only that the listing contains the sample save route, not its full content.
        assertThat(rest.getForObject("/api/scanner/getAllRulResources", String.class)).contains("/sample/save");
    }
}
