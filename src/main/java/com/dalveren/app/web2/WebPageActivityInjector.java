/*
 * Sets the activity's file picker and bridge builder from Dagger providers by assigning the
 * package-private fields. injectMembers fills exactly those two, taking a value from each provider
 * on every call. The app bridge is set only through its own static method, which injectMembers
 * does not call, so appBridge stays null unless something else calls it.
 */
package com.dalveren.app.web2;

import com.dalveren.addon.filepicker.FilePickerFactory;
import com.dalveren.web.sdk.bridge.internal.WebBridge;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Writes package-private fields directly. bridgeBuilder must be set before onCreateContent builds the
 * bridge.
 */
public final class WebPageActivityInjector implements MembersInjector<WebPageActivity> {
  private final Provider<FilePickerFactory> filePickerProvider;
  private final Provider<WebBridge.Builder> bridgeBuilderProvider;

  public WebPageActivityInjector(Provider<FilePickerFactory> filePickerProvider, Provider<WebBridge.Builder> bridgeBuilderProvider) {
    this.filePickerProvider = filePickerProvider;
    this.bridgeBuilderProvider = bridgeBuilderProvider;
  }

  public static MembersInjector<WebPageActivity> create(Provider<FilePickerFactory> filePickerProvider, Provider<WebBridge.Builder> bridgeBuilderProvider) {
    return new WebPageActivityInjector(filePickerProvider, bridgeBuilderProvider);
  }

  @Override
  public void injectMembers(WebPageActivity instance) {
    // The file picker must be present before any activity result, since onActivityResult uses it
    // unchecked.
    injectFilePicker(instance, filePickerProvider.get());
    injectBridgeBuilder(instance, bridgeBuilderProvider.get());
  }

  public static void injectFilePicker(WebPageActivity instance, FilePickerFactory filePicker) {
    instance.filePicker = filePicker;
  }

  /** The graph's app web bridge (the web-fragment binding's); the page passes its lifecycle on to it. */
  public static void injectWebBridge(WebPageActivity instance,
      com.dalveren.app.web.bridge.WebBridge webBridge) {
    instance.appBridge = webBridge;
  }

  public static void injectBridgeBuilder(WebPageActivity instance,
      WebBridge.Builder bridgeBuilder) {
    instance.bridgeBuilder = bridgeBuilder;
  }
}
