/*
 * Gson model of an order push payload: the order id, its status code and the id of the shop it
 * belongs to, held as plain int fields behind getters.
 */
package com.gartebex.app.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:订单推送数据
 */
public class OrderPush {

    @SerializedName("id")
    int id;
    /**
     * 1 新订单, 6 申请退款
     */
    @SerializedName("status")
    int status;
    @SerializedName("shop_id")
    int shopId;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getShopId() {
        return shopId;
    }
}
