package com.gartebex.app.gartebex_shop.service;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.gartebex_shop.bean.Goods;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:商品
 */

public interface GoodsService {
    /**
     * 获取店铺商品列表
     *
     * @param shopId 店铺id
     * @param page   页码
     * @return 商品实体类
     */
    @GET("shop/goods/index")
    Call<Result<List<Goods>>> getByShopId(@Query("shop_id") int shopId, @Query("page") int page);

    /**
     * 获取商品信息
     *
     * @param id 店铺商品id
     * @return 商品实体类
     */
    @GET("shop/goods/get")
    Call<Result<Goods>> get(@Query("id") int id);

    /**
     * 添加商品
     *
     * @param data 商品数据
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/goods/add")
    Call<Result> add(@FieldMap Map<String, Object> data);

    /**
     * 删除商品
     *
     * @param id 商品id
     * @return Call<Result>
     */
    @GET("shop/goods/delete")
    Call<Result> delete(@Query("id") int id);

    /**
     * 编辑商品
     *
     * @param data 商品数据
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/goods/update")
    Call<Result> update(@FieldMap Map<String, Object> data);

    /**
     * 修改商品状态
     *
     * @param id     商品id
     * @param status 商品状态
     * @return Call<Result>
     */
    @GET("shop/goods/change_status")
    Call<Result> changeStatus(@Query("id") int id, @Query("status") int status);
}
