/*
 * Runs a Retrofit call synchronously on the calling thread and folds every outcome into a
 * NetworkData, so an I/O failure never reaches the caller as an exception. A success with a body
 * gives err_code 0 and the parsed data. Other outcomes give a code and message that NetworkTask
 * turns into callback results.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

import com.dalveren.sz.log.LegacyLog;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class CallExecutor {

    public static <T> NetworkData<T> executeCall(Call<T> call) {
        try {
            // execute() blocks until the response arrives, so this must run off the main thread,
            // as NetworkTask arranges.
            Response<T> response = call.execute();
            if (response.isSuccessful()) {
                T data = response.body();
                if (data != null) {
                    return new NetworkData<>(data, "");
                } else {
                    logRequestError("Http request succeed: No body.", call);
                    // err_code is 0 here, so hasError() is false and NetworkTask reports success
                    // with null data rather than a failure.
                    return new NetworkData<>(0, "no body");
                }
            } else {
                logRequestError("Http request error: Network error.", call);
                // On an HTTP failure the status code becomes err_code. err_msg is the raw error
                // body text, or the status message when there is no body; a 404 with body "{}"
                // gives (404, "{}").
                if (response.errorBody() != null) {
                    return new NetworkData<>(response.code(), response.errorBody().string());
                }
                return new NetworkData<>(response.code(), response.message());
            }

        } catch (IOException exception) {
            logRequestError("Http request error: io exception", call);
            // -99 marks a transport failure, such as no connection or a canceled call; the
            // exception message may be null.
            return new NetworkData<>(-99, exception.getMessage());
        }
    }

    private static <T> void logRequestError(String msg, Call<T> call) {
        // Logs only when the request is available, and records the URL but not the request body.
        if (call != null && call.request() != null) {
            LegacyLog.error(msg + " req = " + call.request().url());
        }
    }
}
