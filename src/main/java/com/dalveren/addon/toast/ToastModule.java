/*
 * Exposes one toast controller, received in the constructor, to two hosts: a React Native package
 * with a single native module and no view managers, and a web bridge provider with a single toast
 * bridge. Both hosts wrap that same controller instance, so the concrete subclass decides how
 * toasts are actually shown.
 */
package com.dalveren.addon.toast;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addon.toast.bridge.react.RNToastModule;
import com.dalveren.addon.toast.bridge.web.WebToastBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class ToastModule {

  private ToastController toastController;

  public ToastModule(ToastController toastController) {
    this.toastController = toastController;
  }

  public ReactPackage createReactPackage() {
    return new ReactPackage() {
      @Override
      public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
      }

      @Override
      public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new native module is built on each call, and each one shares the same controller.
        return Collections.<NativeModule>singletonList(new RNToastModule(reactContext, toastController));
      }
    };
  }

  public WebBridgeProvider createWebModules(final Context context) {
    return new WebBridgeProvider() {
      @Override
      public List<BridgeModule<?, ?>> getModules() {
        // The anonymous provider captures the final context, so each getModules call builds a new
        // WebToastBridge bound to that context and to the shared controller.
        return Collections.singletonList((BridgeModule<?, ?>) new WebToastBridge(context, toastController));
      }
    };
  }
}
