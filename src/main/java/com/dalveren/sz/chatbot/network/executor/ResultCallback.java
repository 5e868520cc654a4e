package com.dalveren.sz.chatbot.network.executor;

import com.dalveren.sz.log.AppLog;

/**
 * The code passed to onFailed is an HTTP status, a body code, or -99.
 */
public interface ResultCallback<T> {

    /**
     * Success Callback
     */
    void onSuccess(T result);

    /**
     * Fail Callback. Callers that only pass the failure on get it logged.
     */
    default void onFailed(int code, String msg) {
        AppLog.debug("ChatBot: request failed %d %s", code, msg);
    }

}
