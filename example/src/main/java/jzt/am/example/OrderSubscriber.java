/*
 * Declares an order subscription that has no handler code: @SubscribeParam names OrderMessage as
 * the payload along with its topic and source, and isArray marks the payload as an array of
 * messages.
 */
package jzt.am.example;

import jzt.am.api.annotations.Api;
import jzt.am.api.annotations.ApiOperation;
import jzt.am.api.annotations.SubscribeParam;
import org.springframework.stereotype.Component;

@SubscribeParam(value = OrderMessage.class, topic = "order", source = "erp", isArray = true)
@ApiOperation(value = "订单消息", notes = "订单变更时推送", category = Api.Category.CUSTOMER_ORDER)
@Component
public class OrderSubscriber {
}
