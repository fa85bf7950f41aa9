/*
 * Generic Gson wrapper that each Request in these screens receives, with T as the data type, such
 * as WalletResult; data may be absent, as in the referrer lookup.
 */
package com.gartebex.app.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的统一结构: {"code", "message", "data"}。code 200 为成功。
 */
public class Result<T> {

    @SerializedName("code")
    int code;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
