/*
 * Pairs a room or tea seat, told apart by type, with its id and a status code, read-only once Gson
 * fills it from order data.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:订单对应的包间/茶座及其状态
 */
public class OrderRoomInfo {

    /**
     * r 包间, t 茶座
     */
    @SerializedName("type")
    String type;
    @SerializedName("id")
    int id;
    @SerializedName("status")
    int status;

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
