/*
 * Runnable posted by ResultDispatcher that, when the executor runs it, passes an intermediate
 * folder list to the wrapped callback's loadProgressive.
 */
package com.dalveren.sz.mediasdk.media.loader;

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.List;

class ProgressiveNotifyTask implements Runnable {
    final List folders;
    final ResultDispatcher dispatcher;

    ProgressiveNotifyTask(ResultDispatcher bundleMediaLoader, List<SSZLocalMediaFolder> folders) {
        this.dispatcher = bundleMediaLoader;
        this.folders = folders;
    }

    @Override
    public void run() {
        this.dispatcher.callback.loadProgressive(this.folders);
    }
}
