/*
 * Holds the shared log prefix string for the media utilities.
 */
package com.dalveren.sz.mediasdk.mediautils.constants;

public class MediaUtilConst {
    /**
     * 统一日志显示前缀
     */
    public static final String TAG = "media_sdk";
}
