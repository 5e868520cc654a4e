/*
 * Declares an asynchronous check for an available in-app update that reports through callbacks,
 * with a coroutine dispatcher chosen by the caller.
 */
package com.dalveren.inappupdate;

import com.dalveren.inappupdate.model.InAppUpdateResult;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public interface InAppUpdateChecker {
  void isUpdateAvailable(BooleanCallback callback, CoroutineDispatcher dispatcher);
  
  public static final class DefaultImpls {
    public static void isUpdateAvailable(InAppUpdateChecker checker, InAppUpdateChecker.BooleanCallback callback, CoroutineDispatcher dispatcher, int mask, Object handler) {
      if (handler == null) {
        // Bit 0x2 of mask marks the dispatcher as omitted, so it becomes Dispatchers.getMain();
        // for example, mask 2 replaces whatever dispatcher was passed, while mask 0 keeps it.
        if ((mask & 0x2) != 0)
          dispatcher = Dispatchers.getMain(); 
        checker.isUpdateAvailable(callback, dispatcher);
        return;
      } 
      // Any non-null handler is rejected here, whatever the mask.
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: isUpdateAvailable");
    }
  }
  
  public static interface BooleanCallback {
    void onAvailabilityChecked(boolean available);
  }
  
  public static interface InAppUpdateResultCallback {
    void onResult(InAppUpdateResult result);
  }
}
