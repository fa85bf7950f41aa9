package com.gartebex.app.gartebex_shop.service;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.gartebex_shop.bean.TeaSeat;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:茶座
 */

public interface TeaSeatService {
    /**
     * 获取店铺茶座列表
     *
     * @param shopId 店铺id
     * @param page   页码
     * @return 茶座列表
     */
    @GET("shop/tea_seat/list")
    Call<Result<List<TeaSeat>>> list(@Query("shop_id") int shopId, @Query("page") int page);

    /**
     * 获取茶座信息
     *
     * @param id 茶座id
     * @return 茶座实体类
     */
    @GET("shop/tea_seat/index")
    Call<Result<TeaSeat>> getById(@Query("id") int id);

    /**
     * 添加茶座
     *
     * @param data 茶座数据
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/tea_seat/add")
    Call<Result> add(@FieldMap Map<String, Object> data);

    /**
     * 编辑茶座
     *
     * @param data 茶座数据
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/tea_seat/update")
    Call<Result> update(@FieldMap Map<String, Object> data);

    /**
     * 删除茶座
     *
     * @param id 茶座id
     * @return Call<Result>
     */
    @GET("shop/tea_seat/delete")
    Call<Result> delete(@Query("id") int id);

    /**
     * 修改茶座状态
     *
     * @param id     茶座id
     * @param status 0 暂无预定, 1 已有预定, 2 正在进行
     * @return Call<Result>
     */
    @GET("shop/tea_seat/status_update")
    Call<Result> updateStatus(@Query("id") int id, @Query("status") int status);

    /**
     * 获取茶座当前订单
     *
     * @param id 茶座id
     * @return 订单id, 没有订单为 null
     */
    @GET("shop/tea_seat/order")
    Call<Result<Integer>> seeOrder(@Query("id") int id);
}
