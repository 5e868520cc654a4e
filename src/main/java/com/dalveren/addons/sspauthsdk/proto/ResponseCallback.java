/*
 * Reports either a typed result or a numeric code with a message.
 */
package com.dalveren.addons.sspauthsdk.proto;

public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onFailed(int responseCode, String errMsg);
}
