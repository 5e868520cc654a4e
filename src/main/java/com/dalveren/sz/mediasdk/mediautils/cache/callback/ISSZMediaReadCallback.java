package com.dalveren.sz.mediasdk.mediautils.cache.callback;

/**
 * Gets what a reader of the media cache found, on the reader's worker thread.
 */
public interface ISSZMediaReadCallback {

    void onComplete(Object data);

    void onError();
}
