/*
 * Records which app type third-party login is set up for; init stores it in a static field.
 */
package com.gartebex.app.common.util;

/**
 * 第三方登录(UMShare)配置
 */
public class AuthTool {

    public enum Type {
        SHOP
    }

    private static Type type;

    /**
     * 按应用类型配置第三方平台; UMShare的替身从设置中读取平台用户, 不需要平台的key, 这里只记下类型
     */
    public static void init(Type type) {
        AuthTool.type = type;
    }
}
