/*
 * Carries the shop id and username from the push that reports a manager was logged out, read-only
 * once Gson fills it.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:管理被挤下线推送数据
 */
public class ManageOff {

    @SerializedName("shop_id")
    int shopId;
    @SerializedName("username")
    String username;

    public int getShopId() {
        return shopId;
    }

    public String getUsername() {
        return username;
    }
}
