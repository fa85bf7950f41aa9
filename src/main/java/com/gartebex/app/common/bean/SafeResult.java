/*
 * Gson model of the account-and-security summary: whether a login password and a payment password
 * exist, the phone number, and the bound third-party accounts. authList stays null if the JSON
 * lacks it.
 */
package com.gartebex.app.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能:账号与安全信息
 */
public class SafeResult {

    @SerializedName("has_password")
    boolean hasPassword;
    @SerializedName("has_password_pay")
    boolean hasPasswordPay;
    @SerializedName("tel")
    String tel;
    @SerializedName("auth_list")
    List<Auth> authList;

    public boolean isHasPassword() {
        return hasPassword;
    }

    public boolean isHasPasswordPay() {
        return hasPasswordPay;
    }

    public String getTel() {
        return tel;
    }

    public List<Auth> getAuthList() {
        return authList;
    }
}
