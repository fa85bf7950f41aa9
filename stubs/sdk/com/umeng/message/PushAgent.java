// Stand-in for Umeng push's PushAgent: registration id per install and delivery to the app's handler.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The push channel of this install. {@link #getRegistrationId()} is made once and kept in the
 * SharedPreferences "umeng_push"; {@link #deliver(String)} is where a pushed message arrives.
 */
public class PushAgent {

    private static final String PREFS = "umeng_push";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** The agent of the application (a new application gets a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new PushAgent(application);
        }
        return instance;
    }

    /**
     * The id of this install, made on first use.
     */
    public String getRegistrationId() {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    /**
     * Marks an app start for statistics; the stand-in keeps none.
     */
    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * A message arrives: parses the UMessage JSON and hands it to the registered handler's
     * dealWithCustomMessage on the main thread. Without a handler the message is dropped.
     */
    public void deliver(String rawUMessageJson) throws JSONException {
        UMessage message = new UMessage(new JSONObject(rawUMessageJson));
        UmengMessageHandler handler = messageHandler;
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(() -> handler.dealWithCustomMessage(context, message));
        }
    }
}
