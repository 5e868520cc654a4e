package com.dalveren.sz.common.ussupload.callback;

/** Told when a request ends. */
public interface USSCompletedCallback<R, T> {
    void onSuccess(R request, T result);

    void onFailure(R request, T result);
}
