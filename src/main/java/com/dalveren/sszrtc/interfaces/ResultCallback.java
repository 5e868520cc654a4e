package com.dalveren.sszrtc.interfaces;

/**
 * Outcome of one asynchronous engine call: either the result or the failure, never both.
 */
public interface ResultCallback<T> {

  void onSuccess(T result);

  void onFailed(Throwable error);
}
