/*
 * Gson-mapped holder for daily and monthly sales figures and the day's new user count.
 * SerializedName maps each snake_case JSON key to a field.
 */
package com.gartebex.app.gartebex_shop.bean;

import com.google.gson.annotations.SerializedName;

public class AnalyzeData {

    /**
     * Money amounts are kept as strings exactly as received, while counts are ints. A key missing
     * from the JSON leaves an int at 0 and a string null.
     */
    @SerializedName("day_rmb")
    String dayRmb;
    @SerializedName("day_count")
    int dayCount;
    @SerializedName("month_rmb")
    String monthRmb;
    @SerializedName("month_count")
    int monthCount;
    @SerializedName("day_new_user_count")
    int dayNewUserCount;

    public String getDayRmb() {
        return dayRmb;
    }

    public void setDayRmb(String dayRmb) {
        this.dayRmb = dayRmb;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public String getMonthRmb() {
        return monthRmb;
    }

    public void setMonthRmb(String monthRmb) {
        this.monthRmb = monthRmb;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }

    public int getDayNewUserCount() {
        return dayNewUserCount;
    }

    public void setDayNewUserCount(int dayNewUserCount) {
        this.dayNewUserCount = dayNewUserCount;
    }
}
