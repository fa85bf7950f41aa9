// Stand-in for Umeng push's InAppMessageManager: holds the main activity path for the splash screen.
package com.umeng.message.inapp;

import android.content.Context;

/**
 * Keeps the class name of the activity the splash screen opens.
 */
public class InAppMessageManager {

    private static InAppMessageManager instance;

    private String mainActivityPath;

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    /** Fully qualified class name of the main activity. */
    public void setMainActivityPath(String mainActivityPath) {
        this.mainActivityPath = mainActivityPath;
    }

    public String getMainActivityPath() {
        return mainActivityPath;
    }
}
