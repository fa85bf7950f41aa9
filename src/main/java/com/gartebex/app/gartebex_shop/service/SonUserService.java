package com.gartebex.app.gartebex_shop.service;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.bean.SonUser;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:子用户
 */

public interface SonUserService {
    /**
     * 获取子用户列表
     *
     * @param page 页码
     * @return 子用户实体类
     */
    @GET("shop/son_user/index")
    Call<Result<List<SonUser>>> list(@Query("page") int page);

    /**
     * 新建子用户
     *
     * @param username 用户名
     * @param password 密码
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/son_user/add")
    Call<Result> add(@Field("username") String username, @Field("password") String password);

    /**
     * 批量删除子用户
     *
     * @param sonUsernames     子用户名称组
     * @return Call<Result>
     */
    @GET("shop/son_user/cancel")
    Call<Result> cancel(@Query("son_username") String sonUsernames);
}
