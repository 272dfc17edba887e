/*
 * Example order endpoints carrying the library's @Api and @ApiOperation annotations so its scanner
 * can describe them. The class-level @Api sets the category and author, and an operation's own
 * non-empty values take their place. The handlers only echo, test or count their input and store
 * nothing.
 */
package jzt.am.example;

import java.util.Map;

import com.jzt.wotu.mvc.Model;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import jzt.am.api.annotations.Api;
import jzt.am.api.annotations.ApiOperation;
import jzt.am.api.annotations.MapParameters;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(category = Api.Category.ORDER_DATA, author = "example")
@RestController
public class OrderController {

    @ApiOperation(value = "查询订单", notes = "按订单号查询")
    @ApiResponses({@ApiResponse(responseCode = "404", description = "订单不存在")})
    @GetMapping("/order/get")
    public OrderDto get(@RequestParam @Schema(title = "订单号", required = true) String orderNo) {
        // Returns an order holding only the requested number; every other field stays null.
        OrderDto order = new OrderDto();
        order.setOrderNo(orderNo);
        return order;
    }

    @ApiOperation(value = "保存订单", version = "V2")
    @PostMapping("/order/save")
    public Boolean save(@RequestBody OrderDto order) {
        // True only when the posted order carries an order number.
        return order.getOrderNo() != null;
    }

    @ApiOperation(value = "按条件查询订单")
    @MapParameters({@Schema(name = "custId", type = "String", title = "客户编号"),
            @Schema(name = "pageSize", type = "Integer", title = "每页条数")})
    @PostMapping("/order/query")
    public Integer query(@RequestBody Map<String, Object> params) {
        // Answers with the number of keys sent, e.g. 2 for a body with custId and pageSize.
        return params.size();
    }

    /**
     * Uses CUSTOMER_ORDER for this one operation in place of the controller's ORDER_DATA.
     */
    @ApiOperation(value = "客户订单", category = Api.Category.CUSTOMER_ORDER)
    @GetMapping("/order/model")
    public Model<OrderDto> model() {
        // Wraps an empty order in the Model envelope through its public data field.
        Model<OrderDto> model = new Model<>();
        model.data = new OrderDto();
        return model;
    }

    @GetMapping("/order/ping")
    public String ping() {
        return "pong";
    }
}
