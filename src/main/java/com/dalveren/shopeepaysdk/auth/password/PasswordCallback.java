/*
 * Generic result callback: onSuccess carries the value, and onError carries the same value type
 * plus an integer error code.
 */
package com.dalveren.shopeepaysdk.auth.password;

public interface PasswordCallback<T> {
    void onSuccess(T t);
    void onError(int code, T t);
}
