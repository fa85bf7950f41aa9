/*
 * Builds page URLs by appending module, controller and action, joined by "/", to the server base
 * URL. For example, "shop", "order", "list" gives base + "shop/order/list".
 */
package com.gartebex.app.common.util;

import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.tool.RequestTool;

/**
 * 网页地址
 */
public class UrlTool {

    /**
     * 服务器地址 + module/controller/action
     */
    public static String getUrl(String module, String controller, String action) {
        return RequestTool.getBaseUrl(MyApplication.getInstances()) + module + "/" + controller + "/" + action;
    }
}
