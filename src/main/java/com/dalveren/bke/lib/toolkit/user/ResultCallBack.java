package com.dalveren.bke.lib.toolkit.user;

/**
 * Result of a user request: the data, or the server's error code and message.
 */
public interface ResultCallBack<T> {

    void onSuccess(T data);

    void onFail(String code, String msg);
}
