/*
 * Runnable posted by ResultDispatcher that, when the executor runs it, hands a final folder list
 * and its force flag to the wrapped callback's onLoadComplete.
 */
package com.dalveren.sz.mediasdk.media.loader;

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.List;

class CompleteNotifyTask implements Runnable {
    final List folders;
    final ResultDispatcher dispatcher;

    final boolean force;

    CompleteNotifyTask(ResultDispatcher bundleMediaLoader, List<SSZLocalMediaFolder> folders, boolean force) {
        this.dispatcher = bundleMediaLoader;
        this.folders = folders;
        this.force = force;
    }

    @Override
    public void run() {
        this.dispatcher.callback.onLoadComplete(this.folders, this.force);
    }
}
