/*
 * Base for account screens that share one layout. A subclass supplies the title resource and the
 * WalletService call. This class sets the header and back button, then requests the data with the
 * token service and shows its value and records. Records go through an ArrayAdapter, so each row's
 * text is the record's toString.
 */
package com.gartebex.app.common.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.bean.WalletResult;
import com.gartebex.app.common.service.WalletService;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;

import retrofit2.Call;

/**
 * 功能:账户页面基类: a title, the value on top and its records below, loaded from WalletService.
 */
public abstract class WalletActivity extends BaseActivity {

    /**
     * String resource id shown in the header bar.
     */
    public abstract int getTitleId();

    /**
     * Returns the call to run against a service already built by getTokenService; the subclass
     * chooses the endpoint.
     */
    public abstract Call<Result<WalletResult>> getWallet(WalletService service);

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.header_bar_title)).setText(getTitleId());
        // Back only finishes this activity.
        findViewById(R.id.header_back).setOnClickListener(v -> finish());
    }

    @Override
    public void loadData() {
        new Request<WalletResult>(this, "获取数据") {
            @Override
            public Call<Result<WalletResult>> getRequest() {
                // Runs the subclass's chosen endpoint; onSuccess then fills the value text and the
                // records list from the same WalletResult.
                return getWallet(getTokenService(WalletService.class));
            }

            @Override
            public void onSuccess(WalletResult data, int code, String message) {
                ((TextView) findViewById(R.id.wallet_value)).setText(data.getValue());
                ((ListView) findViewById(R.id.wallet_records)).setAdapter(
                        new ArrayAdapter<>(WalletActivity.this, R.layout.simple_list_item, data.getRecords()));
            }
        }.execute();
    }
}
