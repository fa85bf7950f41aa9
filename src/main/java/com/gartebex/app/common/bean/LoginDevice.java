/*
 * Gson model of one device the account has logged in from: its model, its brand and the login time
 * as the server formats it, read through getters only.
 */
package com.gartebex.app.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:登录过的设备
 */
public class LoginDevice {

    @SerializedName("model")
    String model;
    @SerializedName("brand")
    String brand;
    @SerializedName("time")
    String time;

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }

    public String getTime() {
        return time;
    }
}
