package jzt.am.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口或订阅服务的说明
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ApiOperation {
    /**
     * 接口名称
     */
    String value() default "";
    /**
     * 接口备注
     */
    String notes() default "";
    /**
     * 接口版本, 为空时沿用Api的版本
     */
    String version() default "";
    /**
     * 接口的作者, 为空时沿用Api的作者
     */
    String author() default "";
    /**
     * 接口分类, EMPTY时沿用Api的分类
     */
    Api.Category category() default Api.Category.EMPTY;
    /**
     * 接口分类标签
     */
    String categoryId() default "";
}
