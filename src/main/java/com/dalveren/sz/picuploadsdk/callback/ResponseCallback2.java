package com.dalveren.sz.picuploadsdk.callback;

/**
 * Outcome of one upload request ({@code T}) once its retries are spent: the parsed response
 * ({@code R}) on a 2xx answer, otherwise the last response (code -1 when no answer came).
 */
public interface ResponseCallback2<T, R> {

    void onSuccess(T request, R response);

    void onFailure(T request, R response);
}
