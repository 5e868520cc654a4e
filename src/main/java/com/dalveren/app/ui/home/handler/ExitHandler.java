/*
 * Implements press-back-twice-to-exit. A back press the home fragment does not handle shows a
 * toast and opens a 2000 ms window. A second unhandled press inside that window returns false, so
 * the caller can let the activity close.
 */
package com.dalveren.app.ui.home.handler;

import android.os.Handler;
import android.os.Looper;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeFragment;
import com.dalveren.co.R;

public class ExitHandler extends BaseHandler {

  private final HomeActivity homeActivity;
  private boolean backPressed = false;

  public ExitHandler(HomeActivity homeActivity) {
    this.homeActivity = homeActivity;
  }

  public boolean onBackPressed() {
    HomeFragment homeFragment = homeActivity.getHomeController();
    // The fragment gets the first chance to handle the press. If it consumes the press, the method
    // returns true and leaves the flag untouched.
    if (homeFragment == null || !homeFragment.handleBackPressed()) {
      if (backPressed) {
        return false;
      }

      backPressed = true;
      ToastManager.getInstance().showResourceToastAlt(R.string.sp_label_press_again_to_exit);
      // The reset runs on the main looper after 2000 ms. Any unhandled press after that starts the
      // toast cycle again.
      new Handler(Looper.getMainLooper()).postDelayed(
          new Runnable() {
            @Override
            public void run() {
              backPressed = false;
            }
          },
          2000);
    }

    return true;
  }
}
