/*
 * Gson model of a display name and icon; ReferrerActivity uses it for the referrer, where a null
 * instance means no referrer is set.
 */
package com.gartebex.app.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:消息发送者的名称和头像
 */
public class NameAndIconResult {

    @SerializedName("name")
    String name;
    @SerializedName("icon")
    String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
