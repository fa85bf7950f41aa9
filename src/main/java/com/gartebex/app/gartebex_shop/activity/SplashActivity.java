/*
 * Umeng splash screen for in-app messages. Before running the default pretreatment, it sets this
 * app's package plus ".activity.MainActivity" as the main activity path.
 */
package com.gartebex.app.gartebex_shop.activity;

import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.inapp.UmengSplashMessageActivity;

public class SplashActivity extends UmengSplashMessageActivity {

    @Override
    public boolean onCustomPretreatment() {
        InAppMessageManager.getInstance(this)
                .setMainActivityPath(getPackageName()+".activity.MainActivity");
        return super.onCustomPretreatment();
    }
}
