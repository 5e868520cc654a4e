/*
 * Init and destroy hooks; BasePresenter2 calls onInit from attach.
 */
package com.dalveren.app.ui.base;

public interface LifecycleCallbacks<T> {
  void onDestroy();

  void onInit();
}
