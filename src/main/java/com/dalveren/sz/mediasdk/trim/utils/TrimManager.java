package com.dalveren.sz.mediasdk.trim.utils;

import android.content.Context;

import com.dalveren.sz.ssztracking.SSZTracker;

/**
 * Set-up of the trim module, run once by the media page before any trim screen opens. The
 * thumbnail loaders report their extraction performance through SSZTracker, which drops every
 * event until it has a context; init hands it the application context, as the player and
 * network libraries do for theirs.
 */
public class TrimManager {

    private static volatile TrimManager instance;

    private Context appContext;

    private TrimManager() {
    }

    public static TrimManager getInstance() {
        if (instance == null) {
            synchronized (TrimManager.class) {
                if (instance == null) {
                    instance = new TrimManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the application context is kept, so the calling activity is not held. A later call
     * with another context of the same application changes nothing.
     */
    public synchronized void init(Context context) {
        if (context == null || appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        SSZTracker.init(appContext);
    }
}
