/*
 * Umeng notification-click activity that hands the message's "body" extra to PushUtil.handle, then
 * opens MainActivity in a new task and finishes itself.
 */
package com.gartebex.app.gartebex_shop.push;

import android.content.Intent;

import com.gartebex.app.common.util.PushUtil;
import com.gartebex.app.gartebex_shop.activity.MainActivity;
import com.umeng.message.UmengNotifyClickActivity;

/**
 * 功能:推送消息跳转Activity
 */

public class MiPushActivity extends UmengNotifyClickActivity {

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        String message = intent.getStringExtra("body");

        PushUtil.handle(getApplicationContext(), message);

        Intent i = new Intent(MiPushActivity.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);

        // Finishing here removes this activity once MainActivity has been started.
        finish();
    }
}
