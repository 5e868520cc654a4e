/*
 * Handles a push message on the IntentService worker thread. The "DATA" extra is parsed into
 * OfflinePushData, with the localized default notification text, and handed to
 * PushNotificationHandler. Errors are logged, not thrown.
 */
package com.dalveren.app.pushnotification;

import android.app.IntentService;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.co.R;

public class GPNIntentService extends IntentService {
    public GPNIntentService() {
        super("MessageIntentService");
    }

    protected void handleData(String data) throws Exception {
        PushNotificationHandler.handle(OfflinePushData.parseString(data, ResourceHelper.getString(R.string.sp_new_notification_default_text), e -> {
            // Report payloads that fail to parse together with the raw data
            ShopeeApplication.get().getComponent().fabricClient().recordException(e, "crash_from:GCMNotification | " + data);
            // The parse callback returns null after recording the error.
            Logger2.logException(e);
            return null;
        }));
    }

    @Override // android.app.IntentService
    protected void onHandleIntent(Intent intent) {
        try {
            // An intent without extras throws a NullPointerException here, which the catch below
            // logs.
            handleData(intent.getExtras().getString("DATA"));
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
