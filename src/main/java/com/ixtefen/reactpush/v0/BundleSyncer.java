/*
 * Serializes bundle syncs through one static queue and flag shared by every instance, so requests
 * made while a sync runs wait and take its result. Work moves onto AsyncRunner, and a sync starts
 * only when the flag is clear. The callback given to performSync answers the queued callbacks,
 * clears the flag and starts the next queued one. A subclass whose performSync never answers
 * leaves the flag set, and later requests then only queue.
 */
package com.ixtefen.reactpush.v0;

import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.util.AsyncRunner;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BundleSyncer implements SyncController {

    /**
     * Static, so the busy state spans all instances; only a finished sync or handleSyncError
     * clears it.
     */
    private static final AtomicBoolean syncing = new AtomicBoolean(false);
    /**
     * Holds every request awaiting a result, including the one whose sync is running.
     */
    private static final ConcurrentLinkedQueue<SyncCallback> pendingCallbacks = new ConcurrentLinkedQueue<>();

    private void runNextIfPending() {
        // Peek, not poll: the head stays queued, so the sync it starts answers it in that sync's
        // own drain.
        SyncCallback next = pendingCallbacks.peek();
        if (next != null) {
            AsyncRunner.runSafely(() -> runSyncIfIdle(next));
        }
    }

    private void startSync(SyncCallback callback) throws IOException {
        // Only the request that starts a sync gets onStart; requests that join a running sync
        // never do.
        callback.onStart();
        syncing.set(true);
        performSync(new SyncCallback() {
            @Override
            public void onFailure(Exception e) {
                // Every callback queued before the drain starts is answered once. The flag is
                // cleared after that, and callbacks queued later start the next sync.
                for (int i = pendingCallbacks.size(); i > 0; i--) {
                    SyncCallback callback = pendingCallbacks.poll();
                    if (callback == null) {
                        break;
                    }
                    callback.onFailure(e);
                }
                syncing.set(false);
                runNextIfPending();
                DensityHelper.logger.info("Bundle sync Failed");

            }

            @Override
            public void onComplete(boolean isChanged) {
                // Example: A started the sync and B arrived meanwhile, so the loop runs twice and
                // both get the same isChanged.
                for (int i = pendingCallbacks.size(); i > 0; i--) {
                    SyncCallback callback = pendingCallbacks.poll();
                    if (callback == null) {
                        break;
                    }
                    callback.onComplete(isChanged);
                }
                DensityHelper.logger.info("Bundle sync Complete");
                syncing.set(false);
                runNextIfPending();
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void runForceSync(SyncCallback callback) {
        DensityHelper.logger.info("Bundle force sync requested");
        try {

            if (!syncing.get()) {
                DensityHelper.logger.debug("Force sync: Sync is not running, starting now");
                MainThreadSyncCallback mainThreadSyncCallback = new MainThreadSyncCallback(callback);
                pendingCallbacks.add(mainThreadSyncCallback);
                startSync(mainThreadSyncCallback);
            } else {
                // The queued forwarder calls requestSync once the running sync answers it, so the
                // caller gets the result of a later sync, not this one.
                DensityHelper.logger.debug("Force sync: Waiting for previous sync to complete");

                // Wait for current sync to complete, then start another sync
                pendingCallbacks.add(new SyncCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        DensityHelper.logger.debug("Force sync: Previous sync is unsuccessful, starting now");
                        requestSync(callback);
                    }

                    @Override
                    public void onComplete(boolean isChange) {
                        DensityHelper.logger.debug("Force sync: Previous sync is successful, starting now");
                        requestSync(callback);
                    }

                    @Override
                    public void onStart() {
                    }
                });
            }
        } catch(Exception e) {
            handleSyncError(e);
        }
    }

    private void runSyncIfIdle(SyncCallback callback) {
        try {
            if(!syncing.get()) {
                startSync(callback);
            }
        } catch (Exception e) {
            handleSyncError(e);
        }
    }

    /**
     * Unlike a sync's bounded drain, this empties the whole queue and fails every waiting request
     * with e.
     */
    private void handleSyncError(Exception e) {
        while (true) {
            SyncCallback callback = pendingCallbacks.poll();
            if (callback == null) {
                break;
            }
            callback.onFailure(e);
        }
        syncing.set(false);
        DensityHelper.logger.debug("Sync Failed");
        DensityHelper.logger.error(e);
    }

    /**
     * Must answer the given callback for the flag to clear; an IOException thrown here fails every
     * queued request instead.
     */
    protected abstract void performSync(SyncCallback callback) throws IOException;

    @Override
    public void requestSync(SyncCallback callback) {
        DensityHelper.logger.info("Bundle sync requested");

        SyncCallback mainSyncCallback = new MainThreadSyncCallback(callback);
        pendingCallbacks.add(mainSyncCallback);

        AsyncRunner.runSafely(() -> runSyncIfIdle(mainSyncCallback));
    }

    @Override
    public void forceSync(SyncCallback callback) {
        AsyncRunner.runSafely(() -> runForceSync(callback));
    }
}
