/*
 * Attach, detach and destroy hooks implemented by views such as BaseFrameView.
 */
package com.dalveren.app.ui.base;

public interface ViewLifecycle {
  void onAttach();

  void onDetach();

  void onDestroy();
}
