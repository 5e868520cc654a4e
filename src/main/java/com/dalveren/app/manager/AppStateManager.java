package com.dalveren.app.manager;

import com.dalveren.app.application.ShopeeApplication;

/**
 * App-wide switches the notification builders read. Whether a notification's shared one-shot
 * PendingIntent is cancelled before a new one is made is the remote feature toggle
 * {@link #TOGGLE_CANCEL_PENDING_INTENT} (its name is chosen here; no file names it).
 */
public final class AppStateManager {
    static final String TOGGLE_CANCEL_PENDING_INTENT = "notification_cancel_pending_intent";

    private AppStateManager() {
    }

    public static boolean isCancelPendingIntentEnabled() {
        return ShopeeApplication.get().getComponent().featureToggleManager().isEnabled(TOGGLE_CANCEL_PENDING_INTENT);
    }

    /** Same as {@link #isCancelPendingIntentEnabled()}. */
    public static boolean shouldCancelPendingIntent() {
        return isCancelPendingIntentEnabled();
    }
}
