/*
 * Exposes toast display to React Native JavaScript as GAToast. showToast parses a JSON string into
 * a ToastPayload with the shared Gson instance and passes it to the injected ToastController. It
 * then settles the promise through resolve with a success or failure ToastResult.
 */
package com.dalveren.addon.toast.bridge.react;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.toast.ToastController;
import com.dalveren.addon.toast.proto.ToastPayload;
import com.dalveren.addon.toast.proto.ToastResult;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.util.GsonUtil;

@ReactModule(name = RNToastModule.NAME)
public class RNToastModule extends ReactContextBaseJavaModule {

  /**
   * JavaScript looks the module up by this name; both getName and the annotation use it.
   */
  public static final String NAME = "GAToast";

  private final ToastController toastController;

  public RNToastModule(ReactApplicationContext reactContext,
                       ToastController toastController) {
    super(reactContext);
    this.toastController = toastController;
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void showToast(String toastJson, Promise promise) {
    PromiseResolver<ToastResult> promiseResolver = new PromiseResolver<>(promise);
    // Prefers the current activity and falls back to the application context when no activity is
    // attached.
    Context context = getCurrentActivity();
    if (context == null) {
      context = getReactApplicationContext().getApplicationContext();
    }
    // Null or empty JSON, or no context at all, skips straight to the failure result.
    if (context != null && toastJson != null && !toastJson.isEmpty()) {
      try {
        ToastPayload toastPayload = GsonUtil.GSON.fromJson(toastJson, ToastPayload.class);
        // A payload that parses but has a null or empty message also counts as failure, and
        // nothing is shown.
        if (!TextUtils.isEmpty(toastPayload.getMessage())) {
          toastController.show(context, toastPayload);
          promiseResolver.resolve(ToastResult.success());
          // Returning here keeps the failure resolve below from settling the same promise a second
          // time.
          return;
        }
      } catch (Exception exception) {
        // Any exception from parsing or showing is only logged, then falls through to the failure
        // result.
        exception.printStackTrace();
      }
    }
    promiseResolver.resolve(ToastResult.failure());
  }

}
