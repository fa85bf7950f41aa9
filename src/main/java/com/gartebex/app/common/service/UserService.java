package com.gartebex.app.common.service;

import com.gartebex.app.common.bean.LoginResult;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.bean.SafeResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 功能:用户(登录、账号安全)
 */
public interface UserService {
    /**
     * 登录
     *
     * @param data username, password, device_token, model, brand, uuid, platform
     * @return Call<Result<LoginResult>>
     */
    @FormUrlEncoded
    @POST("common/user/login")
    Call<Result<LoginResult>> login(@FieldMap Map<String, String> data);

    /**
     * 获取账号安全信息
     *
     * @return Call<Result<SafeResult>>
     */
    @GET("common/user/safe_info")
    Call<Result<SafeResult>> getSafeInfo();

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("common/user/register")
    Call<Result<Object>> register(@Field("username") String username, @Field("password") String password);

    /**
     * 设置登录密码
     *
     * @param data password, and username (忘记密码) or old_password (已有密码)
     */
    @FormUrlEncoded
    @POST("common/user/password")
    Call<Result<Object>> setPassword(@FieldMap Map<String, String> data);
}
