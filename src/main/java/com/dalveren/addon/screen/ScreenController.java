package com.dalveren.addon.screen;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.screen.proto.AutoLockRequest;
import com.dalveren.addon.screen.proto.BrightnessRequest;

/**
 * Brightness is applied per window, so those calls need the hosting Activity. Auto-lock needs only
 * a Context.
 */
public interface ScreenController {

  /**
   * Change the current brightness of the active window.
   *
   * @param activity The activity that is hosting the webview of the caller.
   * @param brightness Brightness request specifying the brightness value to change to.
   */
  void setBrightness(Activity activity, BrightnessRequest brightness);

  /**
   * Reset the brightness of the active window.
   *
   * @param activity The activity that is hosting the webview of the caller.
   */
  void resetBrightness(Activity activity);

  /**
   * Toggle auto-lock of the screen.
   *
   * @param context Context.
   * @param autoLock Request containing whether auto-lock is enabled.
   */
  void setAutoLock(Context context, AutoLockRequest autoLock);
}
