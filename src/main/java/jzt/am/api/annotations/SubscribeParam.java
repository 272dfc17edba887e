package jzt.am.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 订阅信息
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface SubscribeParam {

    /**
     * 消息对象
     */
    Class value() default Object.class;

    /**
     * 消息是否为数组
     */
    boolean isArray() default false;

    /**
     * 消息主题
     */
    String topic() default "";

    /**
     * 消息来源
     */
    String source() default "";

    /**
     * tag&id producer的工厂beanName
     */
    String factory() default "";

    /**
     * 消息是否携带来源
     */
    boolean withSource() default true;

    /**
     * 消息是否携带环境名称
     */
    boolean withEnv() default true;

    /**
     * 自定义属性
     */
    String[] properties() default {};
}
