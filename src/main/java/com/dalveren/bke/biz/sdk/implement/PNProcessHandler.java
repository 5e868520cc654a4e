package com.dalveren.bke.biz.sdk.implement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.bke.biz.auth.videoauth.agora.VideoAuthServiceCompactActivity;
import com.dalveren.bke.lib.core.adapter.PnProcessHandler;
import com.dalveren.bke.lib.log.LogFacade;

import org.json.JSONObject;

import java.util.Map;

/**
 * An incoming video call (a push whose path is the live video verification page) opens the video
 * call screen with the push fields as its {@code PUSH_DATA_KEY} JSON, the form the screen reads
 * in initContentView and onNewIntent.
 */
public class PNProcessHandler implements PnProcessHandler {

    public static final String TAG = "PNProcessHandler";

    @Override
    public void processVideoInCome(Context context, Map<String, String> customNotificationData) {
        JSONObject data = new JSONObject(customNotificationData);
        LogFacade.debug(TAG, "processVideoInCome " + data.optString("roomId"));
        Intent intent = new Intent(context, VideoAuthServiceCompactActivity.class);
        intent.putExtra("PUSH_DATA_KEY", data.toString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
