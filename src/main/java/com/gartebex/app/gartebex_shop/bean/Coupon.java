/*
 * Gson model of a coupon. Every field is read-only except status, which setStatus changes only on
 * this object. type decides how option is read.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:优惠券
 */
public class Coupon {

    @SerializedName("id")
    int id;
    /**
     * 0 停用, 1 启用
     */
    @SerializedName("status")
    int status;
    /**
     * c 立减, f 满减, d 折扣
     */
    @SerializedName("type")
    String type;
    /**
     * c: 金额; f: "满额,减额"; d: 折扣
     */
    @SerializedName("option")
    String option;
    /**
     * yyyy-MM-dd
     */
    @SerializedName("start_date")
    String startDate;
    @SerializedName("end_date")
    String endDate;
    @SerializedName("theme")
    String theme;
    /**
     * 剩余数量, 小于0 = 不限
     */
    @SerializedName("count")
    int count;
    @SerializedName("limit")
    String limit;
    /**
     * 领取后有效天数, 0 = 不限
     */
    @SerializedName("valid_days")
    int validDays;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only this object; nothing here sends the change to the server.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    /**
     * For type f, callers split option on the comma: "100,20" means 20 off once the order reaches
     * 100.
     */
    public String getOption() {
        return option;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getTheme() {
        return theme;
    }

    /**
     * Check for a negative value before treating it as a remaining quantity; -1 means unlimited.
     */
    public int getCount() {
        return count;
    }

    public String getLimit() {
        return limit;
    }

    /**
     * 0 means no expiry after the coupon is claimed, not zero days.
     */
    public int getValidDays() {
        return validDays;
    }
}
