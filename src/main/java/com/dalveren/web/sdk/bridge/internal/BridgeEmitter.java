package com.dalveren.web.sdk.bridge.internal;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.dalveren.addon.common.JsonUtils;

import java.lang.ref.WeakReference;

/**
 * Sends messages from native code to the page: answers to bridge calls (responseId and
 * responseData) and events (handlerName and data). Each message is passed as JSON to the page's
 * WebViewJavascriptBridge._handleMessageFromNative on the main thread. Nothing is sent while no
 * WebView is attached or after it has been collected.
 */
public class BridgeEmitter {

    static final String JS_HANDLER = "WebViewJavascriptBridge._handleMessageFromNative";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WeakReference<WebView> viewRef;

    public void onAttachView(WebView view) {
        viewRef = new WeakReference<>(view);
    }

    public void onDetachView() {
        viewRef = null;
    }

    public void emitEvent(BridgeMessage event) {
        dispatch(event.toString());
    }

    public void sendResponse(String responseId, Object data) {
        JsonObject message = new JsonObject();
        message.addProperty("responseId", responseId);
        message.add("responseData", data != null ? JsonUtils.toJsonTree(data) : new JsonObject());
        dispatch(message.toString());
    }

    private void dispatch(String json) {
        final WebView view = viewRef != null ? viewRef.get() : null;
        if (view == null) {
            return;
        }
        final String script = "window.WebViewJavascriptBridge && " + JS_HANDLER + "(" + JsonUtils.toJson(json) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> view.evaluateJavascript(script, null));
        }
    }
}
