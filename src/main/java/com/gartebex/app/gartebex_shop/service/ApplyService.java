package com.gartebex.app.gartebex_shop.service;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.gartebex_shop.bean.Apply;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 功能:入驻申请
 */

public interface ApplyService {
    /**
     * 提交申请
     *
     * @param shopId     店铺id
     * @param count      最大可发放次数
     * @param maxCardRmb 最大优惠额
     * @return Call<Result>
     */
    @GET("shop/apply/add")
    Call<Result> add(@Query("shop_id") int shopId,
                     @Query("count") String count,
                     @Query("max_card_rmb") String maxCardRmb);

    /**
     * 获取申请数据
     *
     * @param shopId 店铺id
     * @return Call<Result<Apply>>
     */
    @GET("shop/apply")
    Call<Result<Apply>> getInfo(@Query("shop_id") int shopId);
}
