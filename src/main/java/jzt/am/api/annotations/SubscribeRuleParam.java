/*
 * Declares a field-only annotation kept at run time, so reflection can read its operation URL.
 */
package jzt.am.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface SubscribeRuleParam {

    // Defaults to empty when the annotation omits it.
    String operationUrl() default "";
}
