/*
 * Exposes one ShopeePayAuthService to both front ends. createReactPackage wraps it in a React
 * Native package with a single SSPRNAuthSDKModule, and createWebModules returns a web bridge
 * provider. The service is fixed at construction.
 */
package com.dalveren.addons.sspauthsdk;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addons.sspauthsdk.bridge.react.SSPRNAuthSDKModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SspAuthSdk {

  private final ShopeePayAuthService authService;

  public SspAuthSdk(ShopeePayAuthService authService) {
    this.authService = authService;
  }

  public ReactPackage createReactPackage() {
    return new ReactPackage() {
      @Override
      public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call makes a new module, and every module holds the same service instance.
        return Collections.singletonList(new SSPRNAuthSDKModule(reactContext, authService));
      }

      @Override
      public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No native views are registered.
        return Collections.emptyList();
      }
    };
  }

  public WebBridgeProvider createWebModules(Context context) {
    return new WebBridgeProvider() {
      @Override
      public List<BridgeModule<?, ?>> getModules() {
        // A new empty list on each call, so no web bridge modules come from this class.
        return new ArrayList<>();
      }
    };
  }

}
