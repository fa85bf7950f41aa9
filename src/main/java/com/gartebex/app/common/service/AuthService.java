package com.gartebex.app.common.service;

import com.gartebex.app.common.bean.Result;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:第三方账号绑定
 */
public interface AuthService {
    /**
     * 绑定
     *
     * @param data type, uid, username
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("common/auth/add")
    Call<Result> add(@FieldMap Map<String, String> data);

    /**
     * 解除绑定
     *
     * @param type 类型, 如 "wx"
     * @return Call<Result>
     */
    @GET("common/auth/delete")
    Call<Result> delete(@Query("type") String type);
}
