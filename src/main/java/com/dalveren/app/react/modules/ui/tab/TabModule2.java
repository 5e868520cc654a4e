/*
 * Registers the tab bar bridge under the JavaScript name "GATab". Each override re-declares a
 * TabModule method with @ReactMethod, which makes it callable from JavaScript, and delegates to
 * the superclass. initHelper ignores its host argument and returns a new ReactTabModuleHelper as
 * the helper for those calls.
 */
package com.dalveren.app.react.modules.ui.tab;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.ui.tab.TabModuleHelper;

@ReactModule(name = "GATab")
public class TabModule2 extends com.dalveren.react.sdk.bridge.modules.ui.tab.TabModule {

  public TabModule2(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @ReactMethod
  public void dimTabBar(int reactTag, String data, Promise promise) {
    super.dimTabBar(reactTag, data, promise);
  }

  @Override
  @ReactMethod
  public void isShowingAnimation(int reactTag, String data, Promise promise) {
    super.isShowingAnimation(reactTag, data, promise);
  }

  @Override
  @ReactMethod
  public void switchTabIcon(int reactTag, String data, Promise promise) {
    super.switchTabIcon(reactTag, data, promise);
  }

  @Override
  public TabModuleHelper initHelper(IReactHost host) {
    return new ReactTabModuleHelper();
  }
}
