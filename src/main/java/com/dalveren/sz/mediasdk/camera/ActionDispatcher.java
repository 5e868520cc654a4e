/*
 * Turns an action bundle from the camera engine into display text. dispatchActionBundle accepts a
 * bundle only when its "ATYPE" is 1 and its "ACTION" long is positive. handleActionFlags then
 * appends one resource string for each set bit from 2 to 0x40 and passes the joined text to the
 * callback.
 */
package com.dalveren.sz.mediasdk.camera;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

/**
 * dispatch action text to UI callback
 */
class ActionDispatcher {
    
    /**
     * Each bit is tested on its own, in ascending order, and the strings are joined with no
     * separator. For example, action 6 (2|4) yields the flag-2 text followed by the flag-4 text.
     * Bit 1 and bits above 0x40 add nothing.
     */
    private static void handleActionFlags(Context context, long action, CameraEventCallback callback) {
        StringBuilder actions = new StringBuilder();
        MediaLog.d("MORGAN", "doHandleSTAction:"+ action);
        if ((action & 2L) > 0) {
            actions.append(ResourceHelper.getString(MediaResourceIds.actionTextFlag2));
        }
        if ((action & 4L) > 0) {
            actions.append(ResourceHelper.getString(MediaResourceIds.actionTextFlag4));
        }
        if ((action & 8L) > 0) {
            actions.append(ResourceHelper.getString(MediaResourceIds.actionTextFlag8));
        }
        if ((action & 0x10L) > 0) {
            actions.append(ResourceHelper.getString(MediaResourceIds.actionTextFlag16));
        }
        if ((action & 0x20L) > 0) {
            actions.append(ResourceHelper.getString(MediaResourceIds.actionTextFlag32));
        }
        if ((action & 0x40L) > 0) {
            actions.append(ResourceHelper.getString(MediaResourceIds.actionTextFlag64));
        }

        String strActions = actions.toString();
        // When no tested bit is set, the callback is not called, so an action such as 1 or 0x80
        // leaves the UI text unchanged.
        if (!TextUtils.isEmpty(strActions)) {
            callback.onActionsChanged(strActions);
        }
    }

    public static void dispatchActionBundle(Context context, Bundle bundle, CameraEventCallback callback) {
        if (context == null || bundle == null) {
            return;
        }

        // A missing "ATYPE" key reads as -1 and is ignored, like any value other than 1.
        int aType = bundle.getInt("ATYPE", -1);
        if (aType == 1) {
            long action = bundle.getLong("ACTION", -1);
            // A missing "ACTION" key reads as -1 and is skipped, and so is an action of 0.
            if (action > 0) {
                handleActionFlags(context, action, callback);
            }
        }
    }
}
