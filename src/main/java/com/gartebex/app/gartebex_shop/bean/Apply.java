/*
 * Holds three text values that Gson reads from count, max_card_rmb and time; a getter returns null
 * when its key was absent.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:店铺申请信息(文本均为 String, 直接 setText)
 */
public class Apply {

    @SerializedName("count")
    String count;
    @SerializedName("max_card_rmb")
    String maxCardRmb;
    @SerializedName("time")
    String time;

    public String getCount() {
        return count;
    }

    public String getMaxCardRmb() {
        return maxCardRmb;
    }

    public String getTime() {
        return time;
    }
}
