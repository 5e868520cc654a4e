/*
 * Supplies default bodies for three SSZMediaCallBack methods as static functions that take the
 * callback as an explicit first argument. Two of them do nothing and one answers false.
 */
package com.dalveren.sz.mediasdk;

import android.content.Context;

import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent;

public final class SSZMediaCallBackDefaults {

    public static void $default$mediaDidCompressFirstFrame(SSZMediaCallBack _this, String sessionId, int errorCode, boolean isOverseaVideo, String couldNotProcessReason) {
    }

    /**
     * Returns false for every input, so by default no operation is intercepted.
     */
    public static boolean $default$shouldInterceptMediaOperation(SSZMediaCallBack _this, Context context, int type, String sessionId,
                                                                 Object obj) {
        return false;
    }

    public static void $default$mediaDidReceivePageTrackEvent(SSZMediaCallBack _this, int tabId, String path,
                                                              SSZMediaBaseTrackEvent pageInfo) {

    }
}
