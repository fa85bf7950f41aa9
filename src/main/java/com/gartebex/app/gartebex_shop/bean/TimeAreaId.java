/*
 * Holds one booked time slot of a room: the order's id, plus a start and end kept exactly as the
 * server's strings. It is read-only after deserialization.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:包间已预定时段(id 为订单id)
 */
public class TimeAreaId {

    @SerializedName("id")
    int id;
    @SerializedName("start_time")
    String startTime;
    @SerializedName("end_time")
    String endTime;

    public int getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
