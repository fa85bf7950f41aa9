/*
 * Keeps app-wide state for the whole process: a static reference to itself, one greenDAO session
 * on the local database, the logged-in user and profile loaded from it, and a list of live
 * activities. onCreate has to run first, because every getter and loadData read fields that it
 * sets. Push custom messages are passed on as raw text. Activity lifecycle callbacks keep the
 * activity list in sync. clearUserData removes the token, user and profile rows, so later
 * token-carrying requests send an empty token.
 */
package com.gartebex.app.common.other;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.gartebex.app.common.entity.User;
import com.gartebex.app.common.entity.UserProfile;
import com.gartebex.app.common.greendao.DaoMaster;
import com.gartebex.app.common.greendao.DaoSession;
import com.gartebex.app.common.util.PushUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:应用. Holds the database session and the logged-in user, and keeps track of the
 * activities that are running.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate and null before it; static callers such as ImageTool and RequestTool depend
     * on onCreate having run.
     */
    private static MyApplication instances;

    /**
     * Activities in creation order; an activity is added when created and removed when destroyed,
     * so a finished but not yet destroyed one still counts.
     */
    private final List<Activity> activities = new ArrayList<>();
    private DaoSession daoSession;
    private User user;
    private UserProfile userProfile;

    public static MyApplication getInstances() {
        return instances;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        // The session has to exist before loadData below, which reads the user and profile through
        // it.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "gartebex.db").getWritableDb()).newSession();
        loadData();
        // 推送消息交给PushUtil处理
        PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                // The raw JSON of the message is turned into a string, and PushUtil handles it on
                // the context it is given.
                PushUtil.handle(context, msg.getRaw().toString());
            }
        });
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * @return the running activity of that class, or null
     */
    public Activity getHasRunActivity(Class<? extends Activity> cls) {
        for (Activity activity : activities) {
            // Only an exact class match counts, so a subclass of cls is not found; with several
            // instances the earliest created one is returned.
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    public List<Activity> getHasRunActivities() {
        // Returns a copy, so callers can loop over it while activities are created or destroyed.
        return new ArrayList<>(activities);
    }

    /**
     * Reads the stored user and profile back from the database.
     */
    public void loadData() {
        List<User> users = daoSession.getUserDao().loadAll();
        // Only the first stored user row is used, and the user is null when the table is empty.
        user = users.isEmpty() ? null : users.get(0);
        // The profile is looked up by primary key 1, and it is null when that row is missing.
        userProfile = daoSession.getUserProfileDao().load(1L);
    }

    /**
     * Logs out locally: the token, user and profile rows and the user in memory are gone.
     */
    public void clearUserData() {
        // With the token rows gone, RequestTool.getToken returns an empty string from now on.
        daoSession.getTokenDao().deleteAll();
        daoSession.getUserDao().deleteAll();
        daoSession.getUserProfileDao().deleteAll();
        user = null;
        userProfile = null;
    }

    public User getLoginUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
