package jzt.am.sample;

import io.swagger.v3.oas.annotations.media.Schema;

import jzt.am.api.annotations.ApiOperation;
import jzt.am.api.annotations.ModifyRule;
import jzt.am.api.annotations.SubscribeParam;

import org.springframework.stereotype.Component;

@SubscribeParam(value = SampleSubscriber.Message.class, topic = "order", source = "erp", isArray = true)
@ApiOperation("order message")
@Component
public class SampleSubscriber {

    @ModifyRule
    public static class Message {
        @Schema
        public String prodId;
    }
}
