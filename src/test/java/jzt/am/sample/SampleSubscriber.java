/*
 * Subscriber used by the scanner tests. @SubscribeParam names the nested Message class, topic
 * order, source erp and an array payload, and @ApiOperation gives the display name. The nested
 * Message carries @ModifyRule, and onMessage is an empty @Async handler.
 */
package jzt.am.sample;

import io.swagger.v3.oas.annotations.media.Schema;

import jzt.am.api.annotations.ApiOperation;
import jzt.am.api.annotations.ModifyRule;
import jzt.am.api.annotations.SubscribeParam;

import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@SubscribeParam(value = SampleSubscriber.Message.class, topic = "order", source = "erp", isArray = true)
@ApiOperation("order message")
@Component
public class SampleSubscriber {

    @Async
    public void onMessage(Message message) {
    }

    @ModifyRule
    public static class Message {
        @Schema
        public String prodId;
    }
}
