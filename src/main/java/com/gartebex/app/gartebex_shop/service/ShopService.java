package com.gartebex.app.gartebex_shop.service;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.gartebex_shop.bean.AnalyzeData;
import com.gartebex.app.gartebex_shop.bean.ShopBaseData;
import com.gartebex.app.gartebex_shop.bean.ShopListItem;
import com.gartebex.app.gartebex_shop.result.ShopManageResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:店铺服务
 */

public interface ShopService {
    /**
     * 店铺列表
     *
     * @return listApiResult
     */
    @GET("shop/shop/list")
    Call<Result<List<ShopListItem>>> getList();

    /**
     * 店铺管理页数据
     *
     * @return manageApiResult
     */
    @GET("shop/shop/manage")
    Call<Result<ShopManageResult>> manage(@Query("id") int id);

    /**
     * 获取店铺基础数据
     *
     * @return Call<Result<ShopBaseData>>
     */
    @GET("shop/shop/base_data")
    Call<Result<ShopBaseData>> getBaseData(@Query("id") int id);

    /**
     * 店铺入驻提交申请
     *
     * @param data 申请数据
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/shop/apply")
    Call<Result> submitApply(@FieldMap Map<String, Object> data);

    /**
     * 更新店铺信息
     *
     * @param data 更新数据
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/shop/update")
    Call<Result> update(@FieldMap Map<String, Object> data);

    /**
     * 获取经营分析信息
     *
     * @param shopId 店铺id
     * @return AnalyzeData
     */
    @GET("shop/shop/analyze")
    Call<Result<AnalyzeData>> getAnalyzeData(@Query("id") int shopId);

    /**
     * 设置店铺接单方式
     *
     * @param shopId    店铺id
     * @param orderType 接单方式
     * @return Call<Result>
     */
    @GET("shop/shop/order_status")
    Call<Result> setOrderStatus(@Query("id") int shopId, @Query("status") int orderType);

    /**
     * 设置店铺密码
     *
     * @param shopId   店铺id
     * @param password 密码
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/shop/password_set")
    Call<Result> setPassword(@Field("id") int shopId, @Field("password") String password);

    /**
     * 上传店铺门头图
     *
     * @param data 门头图数据
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/shop/door_images_update")
    Call<Result> doorImagesUpdate(@FieldMap Map<String, Object> data);

    /**
     * 获取店铺门头照
     *
     * @param shopId 店铺id
     * @return Call<Result<String>>
     */

    @GET("shop/shop/door_images")
    Call<Result<String>> getDoorImages(@Query("id") int shopId);

    /**
     * 修改店铺logo
     * @param shopId 店铺id
     * @param icon   图标
     * @return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/shop/icon_upload")
    Call<Result> uploadIcon(@Field("id") int shopId,@Field("icon") String icon);

    /**
     * 进入管理,@return Call<Result>
     */
    @FormUrlEncoded
    @POST("shop/shop/manage_into")
    Call<Result> manageInto(@Field("id") int shopId, @Field("password") String password);

    /**
     * 退出管理,@return Call<Result>
     */
    @GET("shop/shop/exit_manage")
    Call<Result> exitManage(@Query("id") int shopId);
}
