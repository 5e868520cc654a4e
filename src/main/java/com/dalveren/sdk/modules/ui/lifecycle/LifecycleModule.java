package com.dalveren.sdk.modules.ui.lifecycle;

import android.app.Activity;

/**
 * SDK screens report their lifecycle to the host through this module, so the host can track
 * plug-in activities as it tracks its own.
 */
public interface LifecycleModule {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
