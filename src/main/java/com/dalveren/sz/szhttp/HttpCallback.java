/*
 * Callback for an asynchronous HttpCall; it receives the success data or an HttpError, and
 * validate checks the data.
 */
package com.dalveren.sz.szhttp;

public interface HttpCallback<T> {
  void onSuccess(T data);
  void onError(HttpError error);
  boolean validate(T data);
}
