/*
 * Gson model of one third-party account bound to the user, holding its type and display name, with
 * getters only.
 */
package com.gartebex.app.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:第三方账号绑定
 */
public class Auth {

    /**
     * "wx" = 微信
     */
    @SerializedName("type")
    String type;
    @SerializedName("name")
    String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
