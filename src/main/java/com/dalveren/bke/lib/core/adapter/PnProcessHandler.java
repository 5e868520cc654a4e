/*
 * Host hook that receives a context and the custom data of a notification.
 */
package com.dalveren.bke.lib.core.adapter;

import android.content.Context;

import java.util.Map;

public interface PnProcessHandler {
    void processVideoInCome(Context context, Map<String, String> customNotificationData);
}
