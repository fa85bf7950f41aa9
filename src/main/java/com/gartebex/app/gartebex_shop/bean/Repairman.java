/*
 * Holds a repair worker's display data as Gson deserializes it: icon, name, star rating, address
 * and phone, all read-only through getters.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:帮修人员
 */
public class Repairman {

    @SerializedName("icon")
    String icon;
    @SerializedName("name")
    String name;
    /**
     * star is a float, so half-star or finer ratings pass through without rounding.
     */
    @SerializedName("star")
    float star;
    @SerializedName("address")
    String address;
    @SerializedName("tel")
    String tel;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public float getStar() {
        return star;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }
}
