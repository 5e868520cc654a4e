/*
 * The contract for starting and stopping screenshot detection and for registering listeners that
 * are told about screenshots.
 */
package com.dalveren.addon.screenshot;

public interface ScreenshotController {

  void startListening();
  void stopListening();
  boolean addListener(ScreenshotListener listener);
  boolean isListening();
}
