/*
 * Runs one Retrofit call on a Bolts background thread and hands the outcome to a ResultCallback on
 * the UI thread. Subclasses only build the call in createCall. execute resets the cancel state,
 * executeCall stores the call and runs it through ResponseParser, and the continuation routes the
 * parsed NetworkData to onSuccess or onFailed. cancel and the storing of the call lock on the
 * instance, so a cancel that arrives before the call exists still takes effect once it is created.
 */
package com.dalveren.sz.chatbot.network.executor;

import bolts.Task;

import retrofit2.Call;

public abstract class NetworkExecutor<D, T> {
    private Call<NetworkData<T>> call;
    private boolean canceled;

    /**
     * The untyped parameter is cast unchecked to D, so a wrong argument type surfaces as a
     * ClassCastException inside the background task.
     */
    private NetworkData executeInternal(Object param, ResultCallback resultCallback) throws Exception {
        return executeCall((D) param, resultCallback);
    }

    private NetworkData<T> executeCall(D params, ResultCallback<T> callback) {
        Call<NetworkData<T>> created = createCall(params, callback);
        // Locking here orders this step against cancel(). If cancel ran after execute but before
        // this point, the new call is cancelled at once. OkHttp then fails its execute, and
        // ResponseParser reports code -99.
        synchronized (this) {
            call = created;
            if (canceled && created != null) {
                created.cancel();
            }
        }
        // When createCall returned null, parse fails on the null call and still returns a -99
        // result, so the callback hears a failure rather than nothing.
        return ResponseParser.parse(created);
    }

    public synchronized void cancel() {
        canceled = true;
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    /**
     * Resetting under the lock makes a fresh execute run even after an earlier cancel on this
     * reused instance.
     */
    public void execute(final D params, final ResultCallback<T> resultCallback) {
        synchronized (this) {
            call = null;
            canceled = false;
        }
        // If the background step throws, the task faults, getResult is null, and the callback gets
        // -99 "no result".
        Task.callInBackground(() -> executeInternal(params, resultCallback)).continueWith(task -> {
            NetworkData data = task.getResult();

            // Without a callback the result is dropped; the request still runs.
            if (resultCallback == null) {
                // do nothing
            } else if (data == null) {
                resultCallback.onFailed(-99, "no result");
            } else if (data.hasError()) {
                // A failure passes the parsed code and message through unchanged, for example an
                // HTTP 404 or a nonzero body code.
                resultCallback.onFailed(data.code, data.msg);
            } else {
                resultCallback.onSuccess((T) data.data);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    protected abstract Call<NetworkData<T>> createCall(D param, ResultCallback<T> resultCallback);

}
