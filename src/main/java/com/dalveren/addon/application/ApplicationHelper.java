/*
 * Contract for app-level device and environment queries: whether Google services are available,
 * app info, advertising ID checks and handling, and app restart.
 */
package com.dalveren.addon.application;

import android.content.Context;

import com.dalveren.addon.application.proto.AdvertisingIdListener;
import com.dalveren.addon.application.proto.AppInfo2;

public interface ApplicationHelper {
    boolean isGoogleServiceAvailable(Context context);

    AppInfo2 getAppInfo();

    boolean isAdvertisingIdValid(Context context);

    /**
     * Returns nothing; the outcome reaches the caller only through the listener.
     */
    void handleAdvertisingIdResult(Context context, AdvertisingIdListener listener);

    void restartApp();
}
