/*
 * Builds the topic name for a SubscribeParam annotation, adding the source and the environment
 * when the annotation asks for them. The environment is a static value that Spring injects into
 * this component.
 */
package jzt.am.api.utils;

import jzt.am.api.annotations.SubscribeParam;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * TopicUtils
 * <p>
 * TOPIC拼接工具类
 * </p>
 *
 */
@Component
public class TopicUtils {

    private static String ENV;

    /**
     * Spring calls this instance setter with the kafka.env property and stores the value in the
     * static field. Until the bean is created, getTopic sees ENV as null.
     */
    @Value("${kafka.env}")
    public void setENV(String ENV) {
        TopicUtils.ENV = ENV;
    }

    public static String getENV() {
        return ENV;
    }

    public static String getTopic(SubscribeParam subscribeParam) {
        String topic = subscribeParam.topic();
        String source = subscribeParam.source();
        // The source follows a "-", but ENV is appended with no separator. With topic "order",
        // source "erp" and ENV "test", both flags give "order-erptest".
        if (subscribeParam.withSource()) {
            topic = topic + "-" + source;
        }
        if (subscribeParam.withEnv()) {
            topic = topic + ENV;
        }

        return topic;
    }

}
