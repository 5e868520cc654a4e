package com.dalveren.app.pushnotification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.pushnotification.notificationui.group.GroupSoundHelper;

/** Push housekeeping when the app comes back to the foreground. */
public final class PushNotificationHelper {

    private PushNotificationHelper() {
    }

    /**
     * The tray is cleared on return (ClearNotificationInteractor), so the list of shown
     * notifications starts anew, and the sound channel follows the user's current choice.
     */
    public static void onAppForeground(ShopeeApplication application) {
        PushNotificationHandler.getDispatcher().cancelAll();
        GroupSoundHelper.syncSoundSelection(application.getComponent().notiSoundConfigStore(),
                application.getComponent().notificationSoundUserStore());
    }
}
