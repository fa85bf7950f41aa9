/*
 * Holds the full detail of one order as Gson builds it from JSON. This covers its number, status
 * code, timing, buyer and shop details, delivery mode, refund reason and the items in
 * goodsInfoList. status and reason are the only fields with setters, so they are the only values
 * the public API can change after deserialization.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能:订单详情
 */
public class Order {

    @SerializedName("number")
    String number;
    /**
     * 1 新订单, 2 已接单, 3 已到店, 4 已完成, 5 已取消, 6 申请退款, 7 已退款
     */
    @SerializedName("status")
    int status;
    /**
     * wx = 小程序
     */
    @SerializedName("platform")
    String platform;
    /**
     * time, startTime and endTime stay the server's strings; nothing here parses them or checks
     * that the end follows the start.
     */
    @SerializedName("time")
    String time;
    @SerializedName("start_time")
    String startTime;
    @SerializedName("end_time")
    String endTime;
    @SerializedName("note")
    String note;
    /**
     * shopRmb is a double here, whereas OrderResult maps the same shop_rmb key to a String.
     */
    @SerializedName("shop_rmb")
    double shopRmb;
    @SerializedName("user_id")
    int userId;
    @SerializedName("username")
    String username;
    @SerializedName("user_icon")
    String userIcon;
    @SerializedName("user_tel")
    String userTel;
    @SerializedName("shop_id")
    int shopId;
    @SerializedName("shop_icon")
    String shopIcon;
    /**
     * 0 配送, 其余 自取
     */
    @SerializedName("get_goods_type")
    int getGoodsType;
    /**
     * 退款理由
     */
    @SerializedName("reason")
    String reason;
    /**
     * goodsInfoList is null when the JSON omits the key, because Gson leaves absent fields at
     * their default, so check it before iterating.
     */
    @SerializedName("goods_info_list")
    List<GoodsInfo> goodsInfoList;

    public String getNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTime() {
        return time;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNote() {
        return note;
    }

    public double getShopRmb() {
        return shopRmb;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserTel() {
        return userTel;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    /**
     * The getter repeats "get" because the field itself is named getGoodsType; 0 means delivery
     * and any other value means pickup.
     */
    public int getGetGoodsType() {
        return getGoodsType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<GoodsInfo> getGoodsInfoList() {
        return goodsInfoList;
    }
}
