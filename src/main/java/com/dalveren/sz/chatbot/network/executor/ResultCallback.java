package com.dalveren.sz.chatbot.network.executor;

/**
 * The code passed to onFailed is an HTTP status, a body code, or -99.
 */
public interface ResultCallback<T> {

    /**
     * Success Callback
     */
    void onSuccess(T result);

    /**
     * Fail Callback
     */
    void onFailed(int code, String msg);

}
