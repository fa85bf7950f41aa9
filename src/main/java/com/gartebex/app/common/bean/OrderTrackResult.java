/*
 * Gson model of one step in an order's track, a content text and a time string, shown row by row
 * by OrderTrackListAdapter.
 */
package com.gartebex.app.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:订单服务轨迹
 */
public class OrderTrackResult {

    @SerializedName("content")
    String content;
    @SerializedName("time")
    String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
