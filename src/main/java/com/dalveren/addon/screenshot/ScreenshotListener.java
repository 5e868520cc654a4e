/*
 * A callback that is handed a ScreenshotEvent when a screenshot is reported.
 */
package com.dalveren.addon.screenshot;

public interface ScreenshotListener {

  void onScreenshotTaken(ScreenshotEvent event);
}
