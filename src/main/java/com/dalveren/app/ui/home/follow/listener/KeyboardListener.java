package com.dalveren.app.ui.home.follow.listener;

/**
 * Gets keyboard changes from KeyboardHeightWatcher, only when the height changes.
 */
public interface KeyboardListener {

  /** called when the keyboard height changes to more than a third of the root view height */
  void onKeyboardShown(int height);

  /** called when the keyboard height changes to at most a third of the root view height */
  void onKeyboardHidden();
}
