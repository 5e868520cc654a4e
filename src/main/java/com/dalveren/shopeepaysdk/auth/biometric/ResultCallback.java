package com.dalveren.shopeepaysdk.auth.biometric;

/**
 * 自定义callback
 */
public interface ResultCallback<T> {
    /**
     * 成功
     * @param t
     */
    void onSuccess(T t);

    /**
     * 失败
     * @param errorCode
     * @param errorMsg
     */
    void onError(int errorCode, String errorMsg);
}
