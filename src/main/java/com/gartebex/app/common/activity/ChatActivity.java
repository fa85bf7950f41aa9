package com.gartebex.app.common.activity;

import android.os.Bundle;

import com.gartebex.app.common.entity.MessageEntity;

public class ChatActivity extends BaseActivity {

    public static boolean isCurrentChat(MessageEntity message) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }
}
