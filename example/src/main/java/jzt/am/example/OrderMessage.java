/*
 * Message body for order subscriptions, holding branch, product and quantity; @ModifyRule marks it
 * as a routing-rule subscription message.
 */
package jzt.am.example;

import io.swagger.v3.oas.annotations.media.Schema;
import jzt.am.api.annotations.ModifyRule;
import lombok.Data;

@ModifyRule
@Data
public class OrderMessage {

    @Schema(title = "机构")
    private String branchId;

    @Schema(title = "商品编号")
    private String prodId;

    @Schema(title = "数量")
    private Integer quantity;
}
