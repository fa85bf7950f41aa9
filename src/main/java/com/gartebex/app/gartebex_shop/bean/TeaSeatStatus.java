/*
 * Carries a tea seat's id, name, image and occupancy status (free, booked or in use) for the
 * management page. status is the one field with a setter.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:管理页的茶座状态
 */
public class TeaSeatStatus {

    @SerializedName("id")
    int id;
    @SerializedName("name")
    String name;
    @SerializedName("imgs")
    String imgs;
    /**
     * 0 空闲, 1 已预定, 2 使用中
     */
    @SerializedName("status")
    int status;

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

    public void setStatus(int status) {
        this.status = status;
    }
}
