// Stand-in for Umeng share's UMShareAPI: a sign-in service answering with the platform user from a setting.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in to a platform. The platform user is the one named in the SharedPreferences
 * "umeng_share" keys "uid" and "name".
 */
public class UMShareAPI {

    /** Action code of getting the platform user's info. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;
    private UMShareConfig shareConfig;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    /** The service of the application (a new application gets a new one). */
    public static synchronized UMShareAPI get(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new UMShareAPI(application);
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    /**
     * Takes the result of a platform's sign-in screen; the stand-in opens none, so there is
     * nothing to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Gets the platform user: on the main thread calls onStart, then onComplete with "uid" and
     * "name", or onError when no user is set.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        SharedPreferences preferences = context.getSharedPreferences("umeng_share", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        String name = preferences.getString("name", null);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onStart(media);
            if (uid == null) {
                listener.onError(media, ACTION_GET_PROFILE, new IllegalStateException("未登录该平台账号"));
            } else {
                Map<String, String> data = new HashMap<>();
                data.put("uid", uid);
                data.put("name", name);
                listener.onComplete(media, ACTION_GET_PROFILE, data);
            }
        });
    }
}
