package com.gartebex.app.gartebex_shop.service;

import com.gartebex.app.common.bean.OrderTrackResult;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.gartebex_shop.bean.Order;
import com.gartebex.app.gartebex_shop.bean.OrderRoomInfo;
import com.gartebex.app.gartebex_shop.result.OrderResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:订单
 */

public interface OrderRtService {
    /**
     * 获取订单信息
     *
     * @param oId       订单id
     * @return orderDetails
     */
    @GET("shop/order_rt/index")
    Call<Result<Order>> getDetails(@Query("id") int oId);

    /**
     * 获取订单房间信息
     *
     * @param id        订单id
     * @return orderRoomInfoResult
     */
    @GET("shop/order_rt/room_info")
    Call<Result<OrderRoomInfo>> getOrderRoomInfo(@Query("id") int id);

    /**
     * 获取订单列表
     *
     * @param shopId    店铺id
     * @param page      页码
     * @param orderType 操作类型
     * @return shopListResult
     */
    @GET("shop/order_rt/list")
    Call<Result<List<OrderResult>>> list(@Query("shop_id") int shopId,
                                         @Query("index") String orderType,
                                         @Query("page") int page);

    /**
     * 修改订单状态
     *
     * @param oId    订单id
     * @param status 修改状态
     * @return Result
     */
    @GET("shop/order_rt/update_status")
    Call<Result> updateStatus(@Query("id") int oId, @Query("status") int status);

    /**
     * 同意退款
     */
    @FormUrlEncoded
    @POST("shop/order_rt/refund")
    Call<Result> refund(@Field("id") int oId, @Field("reason") String reason);

    /**
     * 扫码成功
     *
     * @param id 订单id
     */
    @GET("shop/order_rt/scan_success")
    Call<Result> scanSuccess(@Query("id") int id);

    /**
     * 获取服务轨迹
     *
     * @param id 订单id
     */
    @GET("shop/order_rt/track")
    Call<Result<List<OrderTrackResult>>> getTrack(@Query("id") int id);
}
