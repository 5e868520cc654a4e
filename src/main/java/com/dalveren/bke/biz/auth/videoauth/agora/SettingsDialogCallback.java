/*
 * Handles the buttons of a permission dialog in the video auth activity. The positive button ends
 * the video flow with result 10 and then opens this app's system settings details page; the
 * negative button does nothing.
 */
package com.dalveren.bke.biz.auth.videoauth.agora;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dalveren.bke.lib.commonui.widget.CommonDialog;

import java.util.HashMap;

public class SettingsDialogCallback implements CommonDialog.CommonDialogClickCallback {
    public final VideoAuthServiceCompactActivity activity;

    public SettingsDialogCallback(VideoAuthServiceCompactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void positiveButtonClick() {
        HashMap<String, Object> resMap = new HashMap<>();
        resMap.put("result", 10);
        // The finish result is reported before the settings screen is started.
        activity.videoFinish(resMap);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
                activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void negativeButtonClick() {
    }
}
