/*
 * Stands for Umeng share's platform list (the Umeng share SDK is not served by Maven Central):
 * the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
