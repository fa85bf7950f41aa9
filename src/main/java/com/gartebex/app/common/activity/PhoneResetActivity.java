package com.gartebex.app.common.activity;

import android.os.Bundle;

public class PhoneResetActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }
}
