package com.dalveren.app.ui.home.follow.listener;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** This class take care of listen to keyboard display change event */
public class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * Last reported keypad height. Starting at 0 means a first layout with no keypad fires no
   * callback.
   */
  private int keyboardHeight = 0;
  private ViewGroup rootView;
  private KeyboardListener listener;

  private int getKeyboardHeight() {
    return keyboardHeight;
  }

  private void setKeyboardHeight(int keyboardHeight) {
    this.keyboardHeight = keyboardHeight;
  }

  public KeyboardHeightWatcher(ViewGroup rootView, KeyboardListener keyboardListener) {
    this.rootView = rootView;
    this.listener = keyboardListener;
  }

  @Override
  public void onGlobalLayout() {

    Rect r = new Rect();

    // View.getWindowVisibleDisplayFrame() method will give you the current visible region of the
    // screen.
    rootView.getWindowVisibleDisplayFrame(r);
    int screenHeight = rootView.getRootView().getHeight();

    // r.bottom is the position above soft keypad or device button.
    // if keypad is shown, the r.bottom is smaller than that before.
    int keypadHeight = screenHeight - r.bottom;

    // Callbacks fire only on a change, so repeated layouts at the same height stay silent.
    if (keypadHeight != getKeyboardHeight()) {
      // keyboard status change
      setKeyboardHeight(keypadHeight);
      // With a 1920 pixel root view, an 800 pixel keypad is over 640 and counts as shown, while a
      // 100 pixel bar counts as hidden.
      if (keypadHeight > screenHeight / 3) {
        // keyboard shown
        listener.onKeyboardShown(keypadHeight);
      } else {
        // keyboard hidden
        listener.onKeyboardHidden();
      }
    }
  }
}
