package com.dalveren.shopeepaysdk.auth.auth.model.param;

/**
 * Result of one pay SDK call: the data, or an error code with its message.
 */
public interface ICallback<T> {

    void onSuccess(T data);

    void onError(int errorCode, String message);
}
