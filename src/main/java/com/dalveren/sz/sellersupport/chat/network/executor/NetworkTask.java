/*
 * Base class for one-shot requests. A subclass implements request, which runs on a Bolts
 * background thread; execute then passes the outcome to the callback on the UI thread.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

import bolts.Task;

public abstract class NetworkTask<D, T> {

    protected abstract NetworkData<T> request(final D data, ResultCallback<T> callback);

    /**
     * Declared to throw Exception so it fits the lambda passed to callInBackground.
     */
    private NetworkData runRequest(D data, ResultCallback callback) throws Exception {
        return request(data, callback);
    }

    public void execute(final D data, final ResultCallback<T> callback) {
        // If request throws, the faulted task's getResult() is null, and the callback gets -99 "no
        // result". A non-zero err_code goes to onFailed, and anything else, including null data,
        // goes to onSuccess.
        Task.callInBackground(() -> runRequest(data, callback)).continueWith(task -> {
            NetworkData<T> result = (NetworkData<T>)task.getResult();
            // A null callback is allowed: the request still runs and its result is dropped.
            if (callback != null) {
                if (result == null) {
                    callback.onFailed(-99, "no result");
                } else if (result.hasError()) {
                    callback.onFailed(result.err_code, result.err_msg);
                } else {
                    callback.onSuccess(result.data);
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
