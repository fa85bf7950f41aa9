/*
 * Runtime-visible method marker with an optional name and a MethodType that defaults to
 * JAVASCRIPT, so reflection can read both.
 */
package com.gartebex.app.gartebex_shop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodHandler {
    String value() default "";

    MethodType type() default MethodType.JAVASCRIPT;

}
