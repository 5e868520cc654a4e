/*
 * Handles JavaScript exceptions from React Native: each one is logged, and at most once per
 * two-second window the user gets a confirm dialog offering a return home. handleException records
 * the time and posts dialogTask to the UI thread. The task retries until an activity is available
 * or eight seconds have passed since that time.
 */
package com.dalveren.app.react;

import android.app.Activity;

import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.UiThreadUtil;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.manager.ActivityTracker;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.util.ReactJSException;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

public class ReactExceptionHandler implements JSExceptionHandler {

  /**
   * Time of the last error that showed a dialog; it starts at zero, so the first error always
   * shows one.
   */
  private long lastErrorTime;

  private Runnable dialogTask = new Runnable() {
    @Override
    public void run() {
      final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
      if (activity == null || activity.isFinishing()) {
        // Keep retrying until an activity is available, giving up 8s after the error
        if (hasElapsed(8000)) {
          return;
        }

        // Retries every 400 ms; the 8 s cutoff, measured from lastErrorTime, ends the loop.
        ThreadExecutors.getInstance().postDelayed(dialogTask, 400);
      } else {
        DialogHelper.showConfirmDialog(activity, 0, R.string.sp_rn_exception_msg, 0,
            R.string.sp_label_back_to_home, new MaterialDialog.ButtonCallback() {
              @Override
              public void onAny(MaterialDialog dialog) {
                if (activity instanceof HomeActivity) {
                  ShopeeApplication.get().getComponent().uiStatusStore()
                      .setReactStatus(ReactApplication.getInstance().getStatus());
                }
                ShopeeApplication.backToHome(false);
              }
            }, false);
      }
    }
  };

  private boolean hasElapsed(int timeMs) {
    return System.currentTimeMillis() - lastErrorTime > timeMs;
  }

  private void showDialogOnUi() {
    UiThreadUtil.runOnUiThread(dialogTask);
  }

  @Override
  public void handleException(Exception e) {
    Exception exception = ReactJSException.newFrom(e);
    Logger2.logException(exception);
    ShopeeApplication.get().getComponent().fabricClient().logException(exception);
    // Example: errors at 0 s, 1.5 s and 2.1 s are all logged, but only the first and third show a
    // dialog.
    if (hasElapsed(2000)) {
      lastErrorTime = System.currentTimeMillis();
      showDialogOnUi();
    }
  }
}
