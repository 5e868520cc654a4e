/*
 * Contract for an HTTP call that runs synchronously or asynchronously and can be cancelled or
 * cloned.
 */
package com.dalveren.sz.szhttp;

public interface HttpCall<T> {
  T execute() throws HttpError;
  void enqueue(HttpCallback<T> callback);
  void cancel();
  boolean isCanceled();
  HttpCall<T> clone();
}
