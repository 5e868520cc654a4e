/*
 * Executes a Retrofit call synchronously and turns every outcome into a NetworkData without
 * throwing. Success rewraps the payload, and every failure path logs the request URL and carries
 * an error code and message.
 */
package com.dalveren.sz.chatbot.network.executor;

import com.dalveren.sz.log.AppLog;

import retrofit2.Call;
import retrofit2.Response;

public class ResponseParser {
    public static <T> NetworkData<T> parse(Call<NetworkData<T>> call) {
        try {
            Response<NetworkData<T>> response = call.execute();
            if (response.isSuccessful()) {
                NetworkData<T> data = response.body();
                // A body code of 0 is the only success case; the payload and message are copied
                // into a new wrapper.
                if (data != null && data.getCode() == 0) {
                    return new NetworkData<>(data.getData(), data.getMsg());
                } else if (data == null) {
                    logRequestError("Http request error: No body.", call);
                    // An HTTP success with no body reports the HTTP status itself, for example
                    // 204, with "No body!".
                    return new NetworkData<>(response.code(), "No body!");
                } else {
                    // A nonzero body code is logged with the payload, and that code and the server
                    // message are returned.
                    logRequestError("Http request error: " + data.getCode() + "," + data.getData(), call);
                    return new NetworkData<>(data.getCode(), data.getMsg());
                }
            } else {
                logRequestError("Http request error: Network error.", call);
                // A non-2xx reply, for example 500, returns 500 with "Network error!".
                return new NetworkData<>(response.code(), "Network error!");
            }
        } catch (Throwable e) {
            logRequestError("Http request error: io exception", call);
            return new NetworkData<>(-99, e.getMessage());
        }
    }

    private static <T> void logRequestError(String reason, Call<T> call) {
        // Logging is skipped when there is no call or no request to take the URL from.
        if (call != null && call.request() != null) {
            AppLog.error(reason + " req = " + call.request().url());
        }
    }
}
