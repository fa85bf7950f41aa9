/*
 * Wallet screen for gold coins: it gives WalletActivity a title string and a call built by
 * WalletService.getCoin(), and overrides nothing else.
 */
package com.gartebex.app.common.activity;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.bean.WalletResult;
import com.gartebex.app.common.service.WalletService;
import com.gartebex.app.gartebex_shop.R;

import retrofit2.Call;

/**
 * 功能:我的金币
 */
public class CoinActivity extends WalletActivity {

    @Override
    public int getTitleId() {
        return R.string.my_coin;
    }

    @Override
    public Call<Result<WalletResult>> getWallet(WalletService service) {
        return service.getCoin();
    }
}
