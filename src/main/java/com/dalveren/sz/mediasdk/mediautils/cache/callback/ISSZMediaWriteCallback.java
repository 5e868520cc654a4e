package com.dalveren.sz.mediasdk.mediautils.cache.callback;

/**
 * Hears how a write into the media cache goes: the bytes taken from the stream, an exception on
 * the way, the end.
 */
public interface ISSZMediaWriteCallback {

    void onComplete();

    void onError();

    /**
     * Told of an exception while the stream is copied. True means the listener has dealt with it
     * (a cancel or a pause); false lets the cache report onError.
     */
    boolean onException(Exception exception);

    void onProgress(int length);
}
