/*
 * Endpoints whose annotations the scanner tests check. save sets its own category and declares an
 * error code, model returns a Model wrapper with its own categoryId, and plain has no
 * @ApiOperation.
 */
package jzt.am.sample;

import com.jzt.wotu.mvc.Model;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;

import jzt.am.api.annotations.Api;
import jzt.am.api.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * The class-level author tester is the value the tests expect on save, whose operation leaves
 * author empty.
 */
@Api(category = Api.Category.ORDER_DATA, author = "tester")
@RestController
public class SampleController {

    @ApiOperation(value = "save", category = Api.Category.CUSTOMER_ORDER)
    @ApiResponses(@ApiResponse(responseCode = "E01", description = "bad order"))
    @PostMapping("/sample/save")
    public SampleDto save(@RequestBody SampleDto dto) {
        return dto;
    }

    @ApiOperation(value = "model", category = Api.Category.CUSTOMER_ORDER, categoryId = "42")
    @GetMapping("/sample/model")
    public Model<SampleDto> model() {
        // Returns an empty wrapper; the tests check only what is listed for its declared type.
        return new Model<>();
    }

    @GetMapping("/sample/plain")
    public String plain() {
        return "plain";
    }
}
