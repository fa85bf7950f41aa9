/*
 * The two kinds a MethodHandler can declare; JAVASCRIPT is its default.
 */
package com.gartebex.app.gartebex_shop.annotation;

public enum MethodType {
    JAVASCRIPT,
    JAVA
}
