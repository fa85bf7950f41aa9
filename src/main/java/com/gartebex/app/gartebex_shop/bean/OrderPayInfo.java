/*
 * Gson-mapped holder for one order's payment summary: shop name, several amounts, a type, a time
 * and a status, each kept as the string the JSON supplies.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

public class OrderPayInfo {
    /**
     * Only the SerializedName values must match the JSON keys. Renaming a field keeps the mapping,
     * but changing an annotation value breaks it.
     */
    @SerializedName("shop_name")
    String shopName;
    /**
     * Amounts are strings, so any arithmetic needs parsing first. A key absent from the JSON
     * leaves its field null, so a getter can return null.
     */
    @SerializedName("rmb")
    String rmb;
    @SerializedName("cut_rmb")
    String cutRmb;
    @SerializedName("rt_rmb")
    String rtRmb;
    @SerializedName("rt_type")
    String rtType;
    @SerializedName("goods_rmb")
    String goodsRmb;
    @SerializedName("time")
    String time;
    /**
     * Unlike the int status codes of tea seat records, this status is a string, so checks must
     * compare string values.
     */
    @SerializedName("status")
    String status;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getCutRmb() {
        return cutRmb;
    }

    public void setCutRmb(String cutRmb) {
        this.cutRmb = cutRmb;
    }

    public String getRtRmb() {
        return rtRmb;
    }

    public void setRtRmb(String rtRmb) {
        this.rtRmb = rtRmb;
    }

    public String getRtType() {
        return rtType;
    }

    public void setRtType(String rtType) {
        this.rtType = rtType;
    }

    public String getGoodsRmb() {
        return goodsRmb;
    }

    public void setGoodsRmb(String goodsRmb) {
        this.goodsRmb = goodsRmb;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
