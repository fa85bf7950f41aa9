package com.gartebex.app.gartebex_shop.service;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.bean.Wifi;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:店铺wifi
 */

public interface WifiService {
    /**
     * 获取店铺wifi列表
     *
     * @param shopId 店铺id
     * @param page   页码
     * @return wifi列表
     */
    @GET("shop/wifi/list")
    Call<Result<List<Wifi>>> list(@Query("shop_id") int shopId, @Query("page") int page);

    /**
     * 添加wifi
     *
     * @param name     名称
     * @param password 密码
     * @param shopId   店铺id
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/wifi/add")
    Call<Result> add(@Field("name") String name, @Field("password") String password, @Field("shop_id") int shopId);

    /**
     * 修改wifi, 未修改的项为 null
     *
     * @param name     名称
     * @param password 密码
     * @param id       wifi id
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/wifi/update")
    Call<Result> update(@Field("name") String name, @Field("password") String password, @Field("id") int id);

    /**
     * 删除wifi
     *
     * @param id wifi id
     * @return Call<Result>
     */
    @GET("shop/wifi/delete")
    Call<Result> delete(@Query("id") int id);
}
