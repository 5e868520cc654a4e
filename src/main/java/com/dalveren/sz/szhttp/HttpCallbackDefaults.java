package com.dalveren.sz.szhttp;

/**
 * The default check of {@link HttpCallback#validate}: a response is valid when it has data.
 */
public class HttpCallbackDefaults {

    public static <T> boolean validate(HttpCallback<T> callback, T data) {
        return data != null;
    }
}
