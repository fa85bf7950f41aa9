// Stand-in for Umeng share's SHARE_MEDIA: the platforms.
package com.umeng.socialize.bean;

/**
 * Sign-in platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
