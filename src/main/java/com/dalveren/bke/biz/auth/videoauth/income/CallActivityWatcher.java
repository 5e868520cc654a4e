/*
 * Application-wide lifecycle listener that shuts down the incoming-call alert as soon as a
 * VideoAuthServiceCompactActivity is created. If the shared IncomingCallManager is still ringing
 * when that activity appears, it clears the ringing flag and cancels the call notification. It
 * also stops the ringtone, fires the stop callback and drops every pending message on the
 * manager's handler, including the delayed CallFallbackTask. It acts only on creation events; the
 * other lifecycle callbacks are left empty.
 */
package com.dalveren.bke.biz.auth.videoauth.income;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.bke.biz.auth.videoauth.agora.VideoAuthServiceCompactActivity;

public class CallActivityWatcher implements Application.ActivityLifecycleCallbacks {

    public final IncomingCallManager notifier;
    public final NotificationManager notificationManager;

    /**
     * Id of the full-screen call notification to cancel; IncomingCallManager passes 1, the same id
     * CallFallbackTask posts under.
     */
    public final int notificationId;

    public CallActivityWatcher(IncomingCallManager notifier, NotificationManager notificationManager, int notificationId) {
        this.notifier = notifier;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof VideoAuthServiceCompactActivity) {
            // The teardown runs once: the flag is cleared first, so a video activity created later
            // finds it false and skips every step.
            if (IncomingCallManager.isRinging(notifier)) {
                IncomingCallManager.setRinging(notifier,false);
                if (notificationManager != null) {
                    notificationManager.cancel(notificationId);
                }
                IncomingCallManager.stopRingtone(notifier);
                if (IncomingCallManager.getCallback(notifier) != null) {
                    IncomingCallManager.getCallback(notifier).onStop();
                }
                if (IncomingCallManager.getHandler(notifier) != null) {
                    // A null token removes every callback and message posted to this handler, so
                    // both the 1.5 s fallback and its 60 s timeout are dropped if they haven't run
                    // yet.
                    IncomingCallManager.getHandler(notifier).removeCallbacksAndMessages(null);
                }
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
