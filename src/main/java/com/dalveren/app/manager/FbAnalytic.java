package com.dalveren.app.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.ixtefen.android.appkit.logging.Logger2;

/**
 * Screen and launch events for Facebook app events: a launch through a link, and clicks and
 * impressions of a screen's parts. Where the Facebook SDK is not set up the event is dropped.
 */
public class FbAnalytic {
    static final String EVENT_LAUNCH_LINK = "launch_from_link";
    static final String EVENT_CLICK_SCREEN = "click_screen";
    static final String EVENT_IMPRESSION_SCREEN = "impression_screen";

    /** Reports the link the screen was launched with; a launch without a link reports nothing. */
    public static void trackLaunchIntent(Intent intent, Activity activity) {
        Uri link = intent == null ? null : intent.getData();
        if (link == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("url", link.toString());
        log(activity, EVENT_LAUNCH_LINK, params);
    }

    public static void logClickScreen(Context context, String screenName, String target, int userId) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("target", target);
        params.putInt("user_id", userId);
        log(context, EVENT_CLICK_SCREEN, params);
    }

    public static void logImpressionScreen(Context context, String screenName, String target, int viewId) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("target", target);
        params.putInt("view_id", viewId);
        log(context, EVENT_IMPRESSION_SCREEN, params);
    }

    private static void log(Context context, String event, Bundle params) {
        try {
            AppEventsLogger.newLogger(context).logEvent(event, params);
        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
