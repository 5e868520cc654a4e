/*
 * Routes messages between a web page and two kinds of native module: app modules, kept in a list
 * and found by bridge name, and SDK modules, kept in a map keyed by module name. The Builder
 * collects both kinds. attachView wires a WebView to every module and installs a JavaScript
 * channel. Posts on that channel are moved to the main thread and dispatched by onMessage, which
 * tries app modules first. Lifecycle calls are forwarded to every module, app modules before SDK
 * ones. Outgoing events and responses go through an emitter that also writes them to the app log.
 */
package com.dalveren.app.web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.devalert.library.DevAlert;
import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.CacheWebView;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.BridgeEmitter;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebBridge {

  private final BridgeEmitter mEventEmitter;
  private List<WebBridgeModule> mModuleList;
  /**
   * Keyed by module name, so a later module with the same name replaces the earlier one, both here
   * and in the Builder.
   */
  private Map<String, BridgeModule> mSDKModules;
  /**
   * Weak, so the bridge does not keep the WebView reachable. It stays null until attachView, and
   * that decides whether addModule attaches a new module at once.
   */
  private WeakReference<WebView> mViewRef = null;

  private WebBridge(Builder builder) {
    this.mModuleList = builder.mModuleList;
    this.mSDKModules = builder.mSDKModules;
    mEventEmitter = new WebEventEmitterDelegate();
  }

  /**
   * A module added after attachView is attached immediately if the view is still alive. One added
   * before attachView waits for attachView.
   */
  public void addModule(BridgeModule module) {
    mSDKModules.put(module.getModuleName(), module);
    if (mViewRef != null) {
      WebView view = mViewRef.get();
      if (view != null) {
        module.onAttachView(view, mEventEmitter);
      }
    }
  }

  public void addPackage(WebBridgeProvider provider) {
    for (BridgeModule module : provider.getModules()) {
      addModule(module);
    }
  }

  /**
   * The emitter receives the view before it is handed to the SDK modules. The page's messages come
   * in on the web SDK's channel (window.WebBridgeNative.postMessage).
   */
  public void attachView(CacheWebView view) {
    mViewRef = new WeakReference<>(view.getWebView());
    view.getWebView().addJavascriptInterface(new JsChannel(),
        com.dalveren.web.sdk.bridge.internal.WebBridge.JS_CHANNEL);
    for (WebBridgeModule module : mModuleList) {
      module.onAttachView(view);
    }
    mEventEmitter.onAttachView(view.getWebView());
    for (BridgeModule module : mSDKModules.values()) {
      module.onAttachView(view.getWebView(), mEventEmitter);
    }
  }

  /**
   * Searches the list in order, so the first module with a matching name wins. A null result sends
   * the message on to the SDK modules. moduleName must be non-null; onMessage checks this first.
   */
  public WebBridgeModule getModule(String moduleName) {
    for (WebBridgeModule module : mModuleList) {
      if (moduleName.equals(module.getBridgeName())) {
        return module;
      }
    }
    return null;
  }

  public boolean hasSDKModule(String moduleName) {
    return mSDKModules.containsKey(moduleName);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (WebBridgeModule module : mModuleList) {
      module.onActivityResult(activity, requestCode, resultCode, data);
    }
    for (BridgeModule module : mSDKModules.values()) {
      module.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  /**
   * A handler name with no SDK module is ignored. Any failure while parsing or inside the module
   * is logged and reported, not thrown.
   */
  public void onBridgeCalled(BridgeMessage message) {
    try {
      BridgeModule module = mSDKModules.get(message.getHandlerName());
      if (module != null) {
        // Fall back to an empty JSON object for any other data
        Object request;
        if (message.getData().isJsonObject() || message.getData().isJsonArray()) {
          // Gson builds the module's own request type from the object or array, for example
          // {"url":"x"} into a request class with a url field.
          request = WebRegister.GSON.fromJson(message.getData(), module.getRequestClass());
        } else {
          JsonObject jsonObject = new JsonObject();
          request = WebRegister.GSON.fromJson(jsonObject, module.getRequestClass());
        }
        module.onBridgeCalled(message.getCallbackId(), request);
      }
    } catch (Exception ex) {
      Logger2.logException(ex);
      DevAlert.report("WebSDK", ex);
    }
  }

  /**
   * A message the page posted: the app module of that bridge name takes it (its data as an
   * object), else the SDK module of that name.
   */
  void onMessage(String json) {
    try {
      BridgeMessage message = WebRegister.GSON.fromJson(json, BridgeMessage.class);
      // A message that parses to null or has no handler name is dropped.
      if (message == null || message.getHandlerName() == null) {
        return;
      }
      WebBridgeModule module = getModule(message.getHandlerName());
      if (module == null) {
        onBridgeCalled(message);
      } else {
        // App modules always receive a JsonObject. Arrays, primitives and missing data all become
        // an empty object, whereas the SDK path keeps arrays.
        module.onBridgeCalled(message.getCallbackId(), message.getData() != null && message.getData().isJsonObject()
            ? message.getData().getAsJsonObject() : new JsonObject());
      }
    } catch (Exception ex) {
      // Failures here are only logged, not reported to DevAlert as in onBridgeCalled.
      Logger2.logException(ex);
    }
  }

  private class JsChannel {
    /**
     * Bound to the main looper, so each posted message runs on the main thread in the order it was
     * posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Called on a binder thread; the modules run on the main thread. */
    @JavascriptInterface
    public void postMessage(final String json) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          onMessage(json);
        }
      });
    }
  }

  /**
   * The emitter is detached after the app modules and before the SDK modules are destroyed.
   * mViewRef is left as it is.
   */
  public void onDestroy() {
    for (WebBridgeModule module : mModuleList) {
      module.onDestroy();
    }
    mEventEmitter.onDetachView();
    for (BridgeModule module : mSDKModules.values()) {
      module.onDestroy();
    }
  }

  public void onNewIntent(Intent intent) {
    for (WebBridgeModule module : mModuleList) {
      module.onNewIntent(intent);
    }
    for (BridgeModule module : mSDKModules.values()) {
      module.onNewIntent(intent);
    }
  }

  public void onRequestPermissionsResult(
      Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    for (WebBridgeModule module : mModuleList) {
      module.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
    for (BridgeModule module : mSDKModules.values()) {
      module.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
  }

  /**
   * For SDK modules, starting maps to onShowView, and stopListening maps to onHideView.
   */
  public void startListening() {
    for (WebBridgeModule module : mModuleList) {
      module.startListening();
    }
    for (BridgeModule module : mSDKModules.values()) {
      module.onShowView();
    }
  }

  public void stopListening() {
    for (WebBridgeModule module : mModuleList) {
      module.stopListening();
    }
    for (BridgeModule module : mSDKModules.values()) {
      module.onHideView();
    }
  }

  /**
   * build passes this Builder's own list and map to the bridge. Any Builder call after build
   * therefore changes that bridge's modules.
   */
  public static final class Builder {

    private List<WebBridgeModule> mModuleList = new ArrayList<>();
    private HashMap<String, BridgeModule> mSDKModules = new HashMap<>();

    public Builder addModule(WebBridgeModule module) {
      mModuleList.add(module);
      return this;
    }

    public Builder addModule(BridgeModule module) {
      mSDKModules.put(module.getModuleName(), module);
      return this;
    }

    /**
     * A null or empty list adds nothing. Each provider's modules go into the map under their
     * names.
     */
    public Builder addModules(List<? extends BridgeModule> modules) {
      if (!ListUtils.isNullOrEmpty(modules)) {
        for (BridgeModule module : modules) {
          mSDKModules.put(module.getModuleName(), module);
        }
      }
      return this;
    }

    public Builder addPackage(WebBridgeProvider provider) {
      for (BridgeModule module : provider.getModules()) {
        mSDKModules.put(module.getModuleName(), module);
      }
      return this;
    }

    public Builder addPackages(List<? extends WebBridgeProvider> providers) {
      if (!ListUtils.isNullOrEmpty(providers)) {
        for (WebBridgeProvider provider : providers) {
          addModules(provider.getModules());
        }
      }
      return this;
    }

    public WebBridge build() {
      return new WebBridge(this);
    }
  }

  /**
   * Each override lets the superclass deliver first, then logs. Any logging failure is swallowed,
   * so it cannot affect delivery that has already happened.
   */
  private static class WebEventEmitterDelegate extends BridgeEmitter {

    @Override
    public void emitEvent(com.dalveren.web.sdk.bridge.internal.BridgeMessage event) {
      super.emitEvent(event);
      try {
        com.dalveren.app.util.logs.AppLogger.log(WebRegister.GSON.toJson(event));
      } catch (Throwable ignore) {
        // no-op
      }
    }

    @Override
    public void sendResponse(String responseId, Object data) {
      super.sendResponse(responseId, data);
      try {
        JsonObject responseResult = new JsonObject();
        if (!TextUtils.isEmpty(responseId)) {
          responseResult.addProperty("responseId", responseId);
        }
        // Non-null data is turned into a JSON tree that must be an object. Data that serializes to
        // an array throws inside the try, and the log line is skipped.
        responseResult.add(
            "responseData", data != null ? WebRegister.GSON.toJsonTree(data).getAsJsonObject() : new JsonObject());
        com.dalveren.app.util.logs.AppLogger.log(responseResult.toString());
      } catch (Throwable ignore) {
        // no-op
      }
    }
  }
}
