package com.gartebex.app.gartebex_shop.service;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.gartebex_shop.bean.Room;
import com.gartebex.app.gartebex_shop.bean.TimeAreaId;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:房间
 */

public interface RoomService {
    /**
     * 获取店铺房间列表
     *
     * @param shopId 店铺id
     * @param page   页码
     * @return 房间实体类
     */
    @GET("shop/room/list")
    Call<Result<List<Room>>> list(@Query("shop_id") int shopId, @Query("page") int page);

    /**
     * 获取房间信息
     *
     * @param id 房间id
     * @return 房间实体类
     */
    @GET("shop/room/index")
    Call<Result<Room>> getById(@Query("id") int id);

    /**
     * 获取房间时间已预订列表
     *
     * @param id 房间id
     * @return 房间时间实体类
     */
    @GET("shop/room/times")
    Call<Result<List<TimeAreaId>>> getHasOrderTimes(@Query("id") int id);

    /**
     * 添加房间
     *
     * @param data 房间数据
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/room/add")
    Call<Result> add(@FieldMap Map<String, Object> data);

    /**
     * 编辑房间信息
     *
     * @param data 房间数据
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/room/update")
    Call<Result> update(@FieldMap Map<String, Object> data);

    /**
     * 删除房间信息
     *
     * @param id 房间id
     * @return Call<Result>
     */
    @GET("shop/room/delete")
    Call<Result> delete(@Query("id") int id);

    /**
     * 上/下架房间
     *
     * @param id     房间id
     * @param status 房间状态
     * @return Call<Result>
     */
    @GET("shop/room/status_update")
    Call<Result> updateStatus(@Query("id") int id, @Query("status") int status);
}
