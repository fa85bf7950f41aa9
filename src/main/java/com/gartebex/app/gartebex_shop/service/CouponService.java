package com.gartebex.app.gartebex_shop.service;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.gartebex_shop.bean.Coupon;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:优惠券
 */

public interface CouponService {
    /**
     * 获取店铺优惠券列表
     *
     * @param shopId 店铺id
     * @param page   页码
     * @return 优惠券列表
     */
    @GET("shop/coupon/index")
    Call<Result<List<Coupon>>> getByShopId(@Query("shop_id") int shopId, @Query("page") int page);

    /**
     * 获取优惠券详细信息
     *
     * @param id 优惠券id
     * @return 优惠券实体类
     */
    @GET("shop/coupon/get")
    Call<Result<Coupon>> get(@Query("id") int id);

    /**
     * 添加优惠券
     *
     * @param data 优惠券数据
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/coupon/add")
    Call<Result> add(@FieldMap Map<String, String> data);

    /**
     * 修改优惠券状态
     *
     * @param id     优惠券id
     * @param status 状态
     * @return Call<Result>
     */
    @GET("shop/coupon/status")
    Call<Result> updateStatus(@Query("id") int id, @Query("status") int status);
}
