/*
 * Order payload for the example controller; the @Schema attributes give titles, a 2 to 20 length
 * limit and allowed values for the documentation, and Lombok @Data adds the accessors.
 */
package jzt.am.example;

import java.util.List;

import io.swagger.v3.oas.annotations.media.Schema;
import jzt.am.api.annotations.SubscribeRuleParam;
import lombok.Data;

@Data
public class OrderDto {

    @Schema(title = "订单号", required = true, minLength = 2, maxLength = 20)
    private String orderNo;

    @Schema(title = "数量")
    private Integer quantity;

    /**
     * The allowed values are the strings 1, 2 and 3, although the field is an Integer.
     */
    @Schema(title = "订单状态", allowableValues = {"1", "2", "3"})
    private Integer status;

    @Schema(title = "标签")
    private List<String> tags;

    @Schema(title = "客户")
    private CustomerDto customer;

    @SubscribeRuleParam
    @Schema(title = "机构")
    private String branchId;
}
