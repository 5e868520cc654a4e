/*
 * Wraps a loader callback and re-posts each result as a task to the ThreadExecutors instance, so
 * the wrapped callback runs from there rather than from the loading thread. Progressive results
 * always pass through.
 */
package com.dalveren.sz.mediasdk.media.loader;

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.List;

class ResultDispatcher implements MediaLoader.LoaderCallback {
    final MediaLoader.LoaderCallback callback;
    boolean completed;

    ResultDispatcher(BundleMediaLoader bundleMediaLoader, MediaLoader.LoaderCallback callback) {
        this.callback = callback;
        this.completed = false;
    }

    @Override
    public void onLoadComplete(List<SSZLocalMediaFolder> folders, boolean force) {
        if (!this.completed) {
            // completed takes the force flag, so non-forcing results keep passing, and the first
            // forcing result blocks every later complete result.
            this.completed = force;
            com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().post(new CompleteNotifyTask(this, folders, force));
        }
    }

    @Override
    public void loadProgressive(List<SSZLocalMediaFolder> folders) {
        com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().post(new ProgressiveNotifyTask(this, folders));
    }
}
