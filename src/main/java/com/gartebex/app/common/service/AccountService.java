/*
 * Declares the Retrofit calls for phone number, payment password, password reset, login devices
 * and referrer, all under common/user and relative to the base URL. Form-encoded POSTs send their
 * arguments as fields, and GETs send them as query parameters.
 */
package com.gartebex.app.common.service;

import com.gartebex.app.common.bean.LoginDevice;
import com.gartebex.app.common.bean.NameAndIconResult;
import com.gartebex.app.common.bean.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:账号(手机号、支付密码、重置密码、登录设备、推荐人)
 */
public interface AccountService {
    /**
     * The reply is a raw Result, so callers get its code and message but no typed data.
     */
    @FormUrlEncoded
    @POST("common/user/tel")
    Call<Result> setTel(@Field("tel") String tel);

    /**
     * @param oldPassword 原支付密码, 未设置时为null
     */
    @FormUrlEncoded
    @POST("common/user/password_pay")
    Call<Result> setPasswordPay(@Field("old_password") String oldPassword, @Field("password") String password);

    @FormUrlEncoded
    @POST("common/user/password_reset")
    Call<Result> resetPassword(@Field("tel") String tel, @Field("password") String password);

    /**
     * The page number travels as the "page" query parameter, and each page comes back as a list of
     * LoginDevice.
     */
    @GET("common/user/login_devices")
    Call<Result<List<LoginDevice>>> getLoginDevices(@Query("page") int page);

    /**
     * @return 推荐人, 没有时data为null
     */
    @GET("common/user/referrer")
    Call<Result<NameAndIconResult>> getReferrer();

    /**
     * @param code 推荐码
     */
    @FormUrlEncoded
    @POST("common/user/referrer")
    Call<Result<NameAndIconResult>> setReferrer(@Field("code") String code);
}
