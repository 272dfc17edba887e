/*
 * Attaches a list of Swagger Schema descriptions to a method, or to another annotation, to
 * describe parameters passed as a map.
 */
package jzt.am.api.annotations;

import io.swagger.v3.oas.annotations.media.Schema;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 以map形式描述的参数
 */
@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface MapParameters {
    // An empty array by default, meaning no map entries are described.
    Schema[] value() default {};
}
