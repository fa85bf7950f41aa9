// Stand-in for Umeng push's UmengNotifyClickActivity: the screen a tapped push notification opens.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Passes the starting intent to {@link #onMessage(Intent)} when created.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    /**
     * Receives the notification's intent; subclasses read its extras. Does nothing here.
     */
    public void onMessage(Intent intent) {
    }
}
