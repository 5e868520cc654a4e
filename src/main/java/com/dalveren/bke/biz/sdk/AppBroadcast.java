package com.dalveren.bke.biz.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.truetime.TrueTimeManager;

/**
 * The SDK's one receiver of system broadcasts (registered by {@code SeaBankSDK.initBroadcast}):
 * a change of the device clock or time zone makes the true time calibrate again, since the offset
 * measured against the old clock no longer holds; the other actions are written to the SDK log.
 */
public class AppBroadcast extends BroadcastReceiver {

    public static final String TAG = "AppBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_TIMEZONE_CHANGED:
                LogFacade.debug(TAG, action + ", calibrate true time again");
                TrueTimeManager.getInstance().reStart();
                break;
            case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                LogFacade.debug(TAG, "phone state " + intent.getStringExtra(TelephonyManager.EXTRA_STATE));
                break;
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                LogFacade.debug(TAG, "close system dialogs, reason " + intent.getStringExtra("reason"));
                break;
            default:
                break;
        }
    }
}
