// Stand-in for Umeng share's UMAuthListener: told how a platform sign-in went.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Callbacks of {@link UMShareAPI#getPlatformInfo}, on the main thread.
 */
public interface UMAuthListener {

    void onStart(SHARE_MEDIA media);

    /** Signed in; data has "uid" and "name". */
    void onComplete(SHARE_MEDIA media, int action, Map<String, String> data);

    void onError(SHARE_MEDIA media, int action, Throwable t);

    void onCancel(SHARE_MEDIA media, int action);
}
