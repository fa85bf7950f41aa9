package com.gartebex.app.common.service;

import com.gartebex.app.common.bean.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 功能:个人资料
 */
public interface ProfileService {
    /**
     * 修改用户名
     */
    @FormUrlEncoded
    @POST("common/profile/username")
    Call<Result> updateUsername(@Field("username") String username);

    /**
     * 修改头像
     *
     * @param icon 上传后的图片地址
     */
    @FormUrlEncoded
    @POST("common/profile/icon")
    Call<Result> updateIcon(@Field("icon") String icon);
}
