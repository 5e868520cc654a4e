/*
 * Generic result callback: onSuccess receives the data, and onError receives an error code along
 * with data of the same type.
 */
package com.dalveren.shopeepaysdk.auth.auth;

public interface AuthCallback<T> {

    void onSuccess(T data);

    void onError(int errorCode, T data);
}
