/*
 * Reports whether a sync finished or failed with an exception.
 */
package com.ixtefen.reactpush.v0;

public interface SyncListener {
  void onError(Exception exception);

  void onFinished();
}
