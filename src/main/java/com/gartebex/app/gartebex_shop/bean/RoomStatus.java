/*
 * Carries one room's id, name, image, paused flag and booking flag for the management page, filled
 * by Gson.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:管理页的包间状态
 */
public class RoomStatus {

    @SerializedName("id")
    int id;
    @SerializedName("name")
    String name;
    @SerializedName("imgs")
    String imgs;
    /**
     * 0 正常, 1 暂停
     */
    @SerializedName("status")
    int status;
    /**
     * 1 有预定
     */
    @SerializedName("has_order")
    int hasOrder;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgs() {
        return imgs;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status and hasOrder are the two fields with setters, so they can change after
     * deserialization while id, name and imgs cannot through the public API.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getHasOrder() {
        return hasOrder;
    }

    public void setHasOrder(int hasOrder) {
        this.hasOrder = hasOrder;
    }
}
