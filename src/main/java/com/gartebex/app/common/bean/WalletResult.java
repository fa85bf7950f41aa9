package com.gartebex.app.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能:账户数据: the coins, the balance or the referral code, with its records
 */
public class WalletResult {

    @SerializedName("value")
    String value;
    @SerializedName("records")
    List<Record> records;

    public String getValue() {
        return value;
    }

    public List<Record> getRecords() {
        return records;
    }

    /**
     * 记录: a coin or balance change (with its amount), or an account referred (without).
     */
    public static class Record {
        @SerializedName("title")
        String title;
        @SerializedName("amount")
        String amount;
        @SerializedName("time")
        String time;

        /**
         * The row's text in the record list.
         */
        @Override
        public String toString() {
            return title + (amount == null ? "" : "  " + amount) + "\n" + time;
        }
    }
}
