/*
 * Holds one goods item as Gson maps it from JSON, and its serialized names are also the form keys
 * for adding and updating goods. clone returns a field-by-field copy. Every field is an int or a
 * String, so reassigning the copy's fields through the setters leaves the source object unchanged.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:商品(字段名即 shop/goods/add、update 的表单键)
 */
public class Goods implements Cloneable {

    /**
     * id has no setter: it is set by deserialization or copied by clone.
     */
    @SerializedName("id")
    int id;
    @SerializedName("name")
    String name;
    /**
     * 图片地址(一张)
     */
    @SerializedName("imgs")
    String imgs;
    @SerializedName("description")
    String description;
    /**
     * rmb stays the text the server sends rather than a number, so nothing here rounds or
     * validates the price.
     */
    @SerializedName("rmb")
    String rmb;
    /**
     * 1 可用优惠券, 0 不可用
     */
    @SerializedName("coupon_status")
    int couponStatus;
    /**
     * 库存, -1 = 不限
     */
    @SerializedName("count")
    int count;
    /**
     * 0 下架, 1 上架
     */
    @SerializedName("status")
    int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgs() {
        return imgs;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public Goods clone() {
        try {
            return (Goods) super.clone();
        } catch (CloneNotSupportedException e) {
            // super.clone cannot throw here because the class implements Cloneable. Reaching this
            // catch would mean that invariant is broken, so it surfaces as an AssertionError
            // instead of a checked exception.
            throw new AssertionError(e);
        }
    }
}
