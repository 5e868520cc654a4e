/*
 * Delivers a result either as typed data or as a failure code with a message.
 */
package com.dalveren.sz.mediasdk.load;

/**
 * 数据回调接口
 */
public interface Callback2<T> {
    void onSuccess(T data);

    void onFailed(int code, String msg);
}
