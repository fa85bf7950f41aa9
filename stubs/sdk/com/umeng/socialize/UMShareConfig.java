// Stand-in for Umeng share's UMShareConfig: share settings.
package com.umeng.socialize;

/**
 * Settings for {@link UMShareAPI}.
 */
public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    /** Whether getting user info signs in first. */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        needAuthOnGetUserInfo = needAuth;
        return this;
    }
}
