package com.gartebex.app.common.service;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.entity.Version;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:应用(意见反馈、版本)
 */
public interface AppService {
    /**
     * 意见反馈
     *
     * @param content 内容
     * @param app     应用标识
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("common/app/suggest")
    Call<Result> suggest(@Field("content") String content, @Field("app") String app);

    /**
     * 获取当前版本
     *
     * @param versionName 已安装的版本名
     * @param app         应用标识, 可为空
     * @return Call<Result<Version>>
     */
    @GET("common/app/version")
    Call<Result<Version>> getVersion(@Query("version_name") String versionName, @Query("app") String app);
}
