/*
 * Annotated controller in jzt.am.sample.excluded; the servlet and reactive tests expect /excluded
 * to be missing from the listed resources.
 */
package jzt.am.sample.excluded;

import jzt.am.api.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExcludedController {

    @ApiOperation("excluded")
    @GetMapping("/excluded")
    public String excluded() {
        return "excluded";
    }
}
