package com.gartebex.app.common.service;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.bean.WalletResult;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 功能:账户(金币、余额、分享)
 */
public interface WalletService {
    /**
     * 金币数及记录
     */
    @GET("common/wallet/coin")
    Call<Result<WalletResult>> getCoin();

    /**
     * 余额及记录
     */
    @GET("common/wallet/balance")
    Call<Result<WalletResult>> getBalance();

    /**
     * 推荐码及推荐的账号
     */
    @GET("common/wallet/share")
    Call<Result<WalletResult>> getShare();
}
