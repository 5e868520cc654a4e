package com.dalveren.sz.mediasdk.mediautils.cache.callback;

/**
 * The answer of a cache check: the resource directory when it holds what was asked for.
 */
public interface ISSZMediaCheckerCallback {

    void onCheckedSuccess(String path);

    void onCheckedFailed();
}
