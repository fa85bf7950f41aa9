/*
 * Carries one order as shown in an order list, filled by Gson: id, status, shop icon and name,
 * total, time, and its items as GoodsInfo. status is the one field with a setter; the others stay
 * as received.
 */
package com.gartebex.app.gartebex_shop.result;

import com.google.gson.annotations.SerializedName;
import com.gartebex.app.gartebex_shop.bean.GoodsInfo;

import java.util.List;

/**
 * 功能:订单列表项
 */
public class OrderResult {

    @SerializedName("id")
    int id;
    @SerializedName("status")
    int status;
    @SerializedName("shop_icon")
    String shopIcon;
    @SerializedName("shop_name")
    String shopName;
    /**
     * shopRmb is a String here, though Order maps the same shop_rmb key to a double, so the value
     * keeps the server's exact text.
     */
    @SerializedName("shop_rmb")
    String shopRmb;
    @SerializedName("time")
    String time;
    @SerializedName("goods_info_list")
    List<GoodsInfo> goodsInfoList;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopRmb() {
        return shopRmb;
    }

    public String getTime() {
        return time;
    }

    public List<GoodsInfo> getGoodsInfoList() {
        return goodsInfoList;
    }
}
