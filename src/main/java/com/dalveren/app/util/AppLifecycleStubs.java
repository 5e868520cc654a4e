/*
 * Static lifecycle hooks for startup, shutdown, foreground, background and received intents; every
 * body is empty, so calling any of them has no effect.
 */
package com.dalveren.app.util;

import android.content.Intent;

public final class AppLifecycleStubs {

    public static final void onStartup() {

    }

    public static final void onShutdown() {

    }

    public static final void onForeground() {

    }

    public static final void onBackground() {

    }

    public static final void onIntentReceived(Intent intent, long timestamp) {
    }

}
