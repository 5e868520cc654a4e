package com.dalveren.app.web2;

import com.dalveren.addon.filepicker.FilePickerFactory;
import com.dalveren.web.sdk.bridge.internal.WebBridge;

/**
 * Writes package-private fields directly. bridgeBuilder must be set before initPage builds the
 * bridge.
 */
public final class WebPageActivityInjector implements dagger.b<WebPageActivity> {
  public static void injectFilePicker(WebPageActivity instance, FilePickerFactory filePicker) {
    instance.filePicker = filePicker;
  }

  public static void injectBridgeBuilder(WebPageActivity instance,
      WebBridge.Builder bridgeBuilder) {
    instance.bridgeBuilder = bridgeBuilder;
  }
}
