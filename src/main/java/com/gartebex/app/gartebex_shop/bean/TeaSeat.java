/*
 * Models a tea seat with its base price and add-time price, deserialized by Gson, and its
 * serialized names are reused as form keys for adding or updating tea seats. name, service and rmb
 * have setters; the rest have only getters. clone gives a shallow copy that can be edited without
 * affecting the source, since every field is an int or a String.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:茶座(字段名即 shop/tea_seat/add、update 的表单键)
 */
public class TeaSeat implements Cloneable {

    @SerializedName("id")
    int id;
    @SerializedName("name")
    String name;
    /**
     * 图片地址, 逗号分隔
     */
    @SerializedName("imgs")
    String imgs;
    @SerializedName("service")
    String service;
    @SerializedName("rmb")
    String rmb;
    @SerializedName("addtime_rmb")
    String addTimeRmb;
    /**
     * The unit key here is addtime_unit, while Room uses addtime_rmb_unit for its add-time unit,
     * so the two form maps differ.
     */
    @SerializedName("addtime_unit")
    String addTimeUnit;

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

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getAddTimeRmb() {
        return addTimeRmb;
    }

    public String getAddTimeUnit() {
        return addTimeUnit;
    }

    @Override
    public TeaSeat clone() {
        try {
            return (TeaSeat) super.clone();
        } catch (CloneNotSupportedException e) {
            // super.clone cannot throw for a Cloneable class; this branch only reports a broken
            // invariant.
            throw new AssertionError(e);
        }
    }
}
