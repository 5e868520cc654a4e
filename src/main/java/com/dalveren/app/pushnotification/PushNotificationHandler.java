package com.dalveren.app.pushnotification;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.NavigationPath;

/**
 * The two ends of a push: showing a received payload, and following the link of a tapped
 * notification once the home screen has opened.
 */
public final class PushNotificationHandler {

    /** The app link a notification opens (an extra of the home screen's intent). */
    public static final String EXTRA_APPRL = "push_apprl";
    public static final String EXTRA_TRACE_ID = "push_trace_id";

    private static NotificationDispatcher dispatcher;

    private PushNotificationHandler() {
    }

    /** The dispatcher that shows the notifications of the GPNS service and keeps their list. */
    public static synchronized NotificationDispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new NotificationDispatcher(ShopeeApplication.get());
        }
        return dispatcher;
    }

    /** Shows the notification of a parsed payload. */
    public static void handle(OfflinePushData data) {
        getDispatcher().showNotification(NotificationData.fromPush(data));
    }

    /**
     * Opens the page of the notification the user tapped, if the activity was started by one. The
     * link is taken out of the intent, so a recreated activity does not open it again.
     */
    public static void handle(Activity activity) {
        Intent intent = activity.getIntent();
        String apprl = intent == null ? null : intent.getStringExtra(EXTRA_APPRL);
        if (TextUtils.isEmpty(apprl)) {
            return;
        }
        intent.removeExtra(EXTRA_APPRL);
        intent.removeExtra(EXTRA_TRACE_ID);
        ShopeeApplication.get().getComponent().navigator2().push(activity, NavigationPath.ofPath(apprl));
    }
}
