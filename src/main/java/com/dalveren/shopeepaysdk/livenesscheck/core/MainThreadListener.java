/*
 * Relays every LivenessCheckListener event to a LivenessCoreListener on the main thread. Each
 * callback posts a lambda to a Handler on the main looper, so events from whatever thread raises
 * them arrive in posting order, where LiveData.setValue may be called. With a null listener,
 * events are dropped without posting.
 */
package com.dalveren.shopeepaysdk.livenesscheck.core;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.livenesscheckaurora.LivenessCheckListener;

import java.io.File;

public class MainThreadListener implements LivenessCheckListener {

  private LivenessCoreListener callback;
  /**
   * Bound to the main looper, so posts from any thread run on the UI thread.
   */
  private Handler mainHandler;

  public MainThreadListener(LivenessCoreListener listener) {
    mainHandler = new Handler(Looper.getMainLooper());
    callback = listener;
  }

  private void dispatchColorChange(int color) {
    callback.onColorChange(color);
  }

  private void dispatchUuid(String uuid) {
    callback.onGeneratedUUID(uuid);
  }

  private void dispatchResult(int result, String reason) {
    callback.onResult(result, reason);
  }

  private void dispatchCapture(File captureFile) {
    callback.onSaveCaptureImage(captureFile);
  }

  private void dispatchDebugFile(File file, String type) {
    callback.onSaveDebugFile(file, type);
  }

  private void dispatchState(int state) {
    callback.onStateChanged(state);
  }

  @Override
  public void onColorChange(int colorResId) {
    // The null check runs at post time; the dispatch methods call the listener without checking
    // again.
    if (callback != null) {
      mainHandler.post(() -> dispatchColorChange(colorResId));
    }
  }

  @Override
  public void onGeneratedUUID(String uniqueId) {
    if (callback != null) {
      mainHandler.post(() -> dispatchUuid(uniqueId));
    }
  }

  @Override
  public void onResult(int result, String msg) {
    if (callback != null) {
      mainHandler.post(() -> dispatchResult(result, msg));
    }
  }

  @Override
  public void onSaveCaptureImage(File image) {
    if (callback != null) {
      mainHandler.post(() -> dispatchCapture(image));
    }
  }

  @Override
  public void onSaveDebugFile(File image, String name) {
    if (callback != null) {
      mainHandler.post(() -> dispatchDebugFile(image, name));
    }
  }

  @Override
  public void onStateChanged(int state) {
    if (callback != null) {
      mainHandler.post(() -> dispatchState(state));
    }
  }
}
