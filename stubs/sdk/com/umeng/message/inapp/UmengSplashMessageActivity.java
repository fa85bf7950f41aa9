// Stand-in for Umeng push's UmengSplashMessageActivity: the splash screen that opens the main activity.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Calls {@link #onCustomPretreatment()} when created; when it returns false, opens the activity
 * named by {@link InAppMessageManager#setMainActivityPath} and finishes.
 */
public class UmengSplashMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!onCustomPretreatment()) {
            String path = InAppMessageManager.getInstance(this).getMainActivityPath();
            try {
                startActivity(new Intent(this, Class.forName(path)));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("主界面不存在: " + path, e);
            }
            finish();
        }
    }

    /**
     * Lets subclasses prepare; returning true keeps the splash screen open. Returns false here.
     */
    public boolean onCustomPretreatment() {
        return false;
    }
}
