/*
 * Receives a NetworkTask outcome on the UI thread: the data on success, or an error code and
 * message on failure.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailed(int errCode, String errMsg);
}
