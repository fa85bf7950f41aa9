package com.gartebex.app.gartebex_shop.service;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.gartebex_shop.bean.Repairman;
import com.gartebex.app.gartebex_shop.bean.ShopBaseData;
import com.gartebex.app.gartebex_shop.bean.ShopListItem;
import com.gartebex.app.gartebex_shop.result.ShopManageResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:帮修
 */

public interface RepairmanService {
    /**
     * 获取列表
     *
     * @return List<ShopListItem>
     */
    @GET("shop/repairman/index")
    Call<List<ShopListItem>> getList();

    /**
     * 获取帮修管理页面数据
     *
     * @param repairmanId 帮修id
     * @return Call<ShopManageResult>
     */
    @GET("shop/repairman/manage")
    Call<ShopManageResult> manage(@Query("repairman_id") String repairmanId);

    /**
     * 获取帮修基础信息
     * @param repairmanId 帮修id
     * @return ShopBaseData
     */
    @GET("shop/repairman/base_data")
    Call<ShopBaseData> getBaseData(@Query("repairman_id") String repairmanId);


    /**
     * 发出帮修
     *
     * @param lat 纬度
     * @param lon 经度
     * @return Result<List<Repairman>>
     */
    @GET("shop/repairman/call")
    Call<Result<List<Repairman>>> callRepairman(@Query("lat") double lat,
                                                @Query("lon") double lon);

    /**
     * 帮修申请
     *
     * @param data 申请数据
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/repairman/apply")
    Call<Result> submitApply(@FieldMap Map<String, Object> data);

    /**
     * 帮修信息更新
     *
     * @param data 更新信息
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/repairman/update")
    Call<Result> update(@FieldMap Map<String, String> data);

    /**
     * 修改是否接收订单
     *
     * @param id     订单id
     * @param status 修改状态
     * @return Call<Result>
     */
    @GET("shop/repairman/get_order")
    Call<Result> updateGetOrderStatus(@Query("id") String id, @Query("status") int status);
}
