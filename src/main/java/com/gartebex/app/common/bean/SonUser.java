/*
 * Gson model of one sub-account, with its icon, username and time strings as sent by the server,
 * read through getters only.
 */
package com.gartebex.app.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:子账号
 */
public class SonUser {

    @SerializedName("icon")
    String icon;
    @SerializedName("username")
    String username;
    @SerializedName("time")
    String time;

    public String getIcon() {
        return icon;
    }

    public String getUsername() {
        return username;
    }

    public String getTime() {
        return time;
    }
}
