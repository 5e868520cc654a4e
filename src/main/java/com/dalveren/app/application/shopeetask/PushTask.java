/*
 * Startup task that calls the HmsModule's setNotificationMessageServiceHandler through ModuleCall
 * with an HMS-type NotificationDispatcher, only when that module is registered. Any Throwable from
 * the call is printed and swallowed, so a failing module does not stop startup.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.pushnotification.NotificationDispatcher;
import com.dalveren.intercom.ModuleCall;
import com.dalveren.intercom.ModuleRegistry;
import com.dalveren.intercomprotocol.NotificationServiceType;

public class PushTask extends BaseAppTask {

    public PushTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        if (ModuleRegistry.INSTANCE.hasModule("HmsModule")) {
            try {
                new ModuleCall<>("HmsModule", "setNotificationMessageServiceHandler", new NotificationDispatcher(appApplication, NotificationServiceType.HMS)).invoke();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
