/*
 * Wraps a SyncCallback so each event is logged on the calling thread and then handed to the
 * wrapped callback through MainThread.post. The wrapped callback may be null, and then events are
 * only logged.
 */
package com.ixtefen.reactpush.v0;

import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.util.MainThread;

public class MainThreadSyncCallback implements SyncCallback {

    /**
     * Every method checks this for null before anything is posted.
     */
    private final SyncCallback delegate;

    public MainThreadSyncCallback(SyncCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onFailure(Exception error) {
        DensityHelper.logger.debug("Bundle sync failed");
        // Logged here on the caller's thread, so a failed sync is logged both here and by
        // BundleSyncer's own failure logging.
        DensityHelper.logger.error(error);
        if (delegate != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    delegate.onFailure(error);
                }
            });
        }
    }

    @Override
    public void onComplete(boolean isChanged) {
        DensityHelper.logger.info("Bundle sync complete. Manifest changed: " + isChanged);
        if (delegate != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    delegate.onComplete(isChanged);
                }
            });
        }
    }

    @Override
    public void onStart() {
        DensityHelper.logger.info("Bundle sync start");
        if (delegate != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    delegate.onStart();
                }
            });
        }
    }
}
