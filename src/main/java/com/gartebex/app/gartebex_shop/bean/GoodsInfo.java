/*
 * Describes one line of an order, deserialized by Gson: a room, a tea seat or goods, told apart by
 * type, with its billing unit, quantity and price. It is read-only, since every field has only a
 * getter.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:订单中的一项(包间 r / 茶座 t / 商品)
 */
public class GoodsInfo {

    @SerializedName("name")
    String name;
    @SerializedName("icon")
    String icon;
    /**
     * r 包间, t 茶座, 其余为商品
     */
    @SerializedName("type")
    String type;
    /**
     * 包间计费单位(小时), 0 = 按次
     */
    @SerializedName("rmb_unit")
    double rmbUnit;
    /**
     * count is a double, so fractional quantities pass through unchanged.
     */
    @SerializedName("count")
    double count;
    @SerializedName("rmb")
    String rmb;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public double getRmbUnit() {
        return rmbUnit;
    }

    public double getCount() {
        return count;
    }

    public String getRmb() {
        return rmb;
    }
}
