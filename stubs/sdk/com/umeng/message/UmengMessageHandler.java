// Stand-in for Umeng push's UmengMessageHandler: receives delivered messages.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Handler registered with {@link PushAgent#setMessageHandler}; subclasses override what they
 * handle.
 */
public class UmengMessageHandler {

    /**
     * Called on the main thread with each delivered custom message. Does nothing here.
     */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
