package com.gartebex.app.gartebex_shop.service;

import com.gartebex.app.common.bean.Evaluation;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.gartebex_shop.result.EvaluationResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:Evaluation
 */

public interface EvaluationService {

    /**
     * 获取评论分类
     * @param shopId shopid
     * @param page page
     * @param img img
     * @return call
     */
    @GET("shop/evaluation/list")
    Call<Result<EvaluationResult>> getByShop(@Query("shop_id") int shopId,
                                             @Query("page") int page,
                                             @Query("img") String img);

    /**
     * get
     * @param id id
     * @return call
     */
    @GET("shop/evaluation/index")
    Call<Result<Evaluation>> getById(@Query("id") String id);

    /**
     * 评论回复
     * @param id id
     * @param reply reply
     * @return call
     */
    @FormUrlEncoded
    @POST("shop/evaluation/reply")
    Call<Result> reply(@Field("id") int id,
                       @Field("reply") String reply);
}
