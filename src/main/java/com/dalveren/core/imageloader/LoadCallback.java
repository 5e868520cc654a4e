/*
 * Receives the outcome of a load: the result through onSuccess, or the exception through onError.
 */
package com.dalveren.core.imageloader;

public interface LoadCallback<T> {
    void onError(Exception exc);

    void onSuccess(T t);
}
