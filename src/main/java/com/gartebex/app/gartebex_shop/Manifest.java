/*
 * Holds the app's custom permission names as string constants, grouped under a nested permission
 * class and all prefixed with the app package.
 */
package com.gartebex.app.gartebex_shop;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.gartebex.app.gartebex_shop.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.gartebex.app.gartebex_shop.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.gartebex.app.gartebex_shop.permission.MIPUSH_RECEIVE";
    }
}
