package com.gartebex.app.gartebex_shop.service;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.gartebex_shop.result.ShopUserInfoResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 功能:商户用户
 */

public interface UserService {
    /**
     * 获取账号类型
     *
     * @return "shop", "repairman", 未申请为 null
     */
    @GET("shop/user/type")
    Call<Result<String>> getType();

    /**
     * 获取用户信息
     *
     * @param type null = 商户, "repair" = 帮修
     * @return Call<Result<ShopUserInfoResult>>
     */
    @GET("shop/user/info")
    Call<Result<ShopUserInfoResult>> getUserInfo(@Query("type") String type);

    /**
     * 注销账号
     *
     * @return 被注销的店铺id, 逗号分隔
     */
    @GET("shop/user/logout")
    Call<Result<String>> logout();
}
