/*
 * Gson target for a call-service push: an order id, an optional message and a shop id. Numeric
 * keys that are absent read as 0.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:呼叫服务推送数据
 */
public class CallService {

    /**
     * 订单id
     */
    @SerializedName("id")
    int id;
    /**
     * 呼叫内容, 可为空
     */
    @SerializedName("msg")
    String msg;
    @SerializedName("shop_id")
    int shopId;

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public int getShopId() {
        return shopId;
    }
}
