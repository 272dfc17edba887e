/*
 * Annotated controller in jzt.am.other, a package SampleApplication scans; the scanner tests
 * expect /other to be missing from the resource list.
 */
package jzt.am.other;

import jzt.am.api.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OtherController {

    @ApiOperation("other")
    @GetMapping("/other")
    public String other() {
        return "other";
    }
}
