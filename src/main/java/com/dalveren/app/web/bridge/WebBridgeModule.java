package com.dalveren.app.web.bridge;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.ui.webview.CacheWebView;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.sharing.Sharing;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

/**
 * A module of the app's own web bridge ({@link WebBridge}), found there by its bridge name. The
 * screen's graph fills the activity, the UI event bus and sharing; the bridge hands on the web
 * view it is attached to and the screen's lifecycle (the hooks do nothing unless a module needs
 * them, as in the web SDK's modules). A module answers a page's call through the attached view.
 */
public abstract class WebBridgeModule {

    protected Activity mActivity;
    protected EventBusHelper mUIEventBus;
    protected Sharing sharing;

    /** Weak, so the module does not keep the web view alive. */
    private WeakReference<CacheWebView> mView;

    /** The name the page calls this module by. */
    public abstract String getBridgeName();

    /** A page's call of this module (found by {@link WebBridge#getModule}) with its JSON data. */
    public abstract void onBridgeCalled(String callbackId, JsonObject data);

    public void onAttachView(CacheWebView view) {
        mView = new WeakReference<>(view);
    }

    /** The attached web view, or null before attachView or once it is gone. */
    protected CacheWebView getView() {
        return mView == null ? null : mView.get();
    }

    /** Answers the page's call; nothing is sent once the view is gone. */
    protected void sendResponse(String callbackId, JsonObject data) {
        CacheWebView view = getView();
        if (view != null) {
            view.sendResponse(callbackId, data);
        }
    }

    /** Answers in the web SDK's result form: error 0 with the data. */
    protected void sendSuccess(String callbackId, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("error", 0);
        result.add("data", data == null ? new JsonObject() : data);
        sendResponse(callbackId, result);
    }

    /** Answers in the web SDK's result form: the error code and its message. */
    protected void sendError(String callbackId, int error, String errorMessage) {
        JsonObject result = new JsonObject();
        result.addProperty("error", error);
        result.addProperty("errorMessage", errorMessage);
        sendResponse(callbackId, result);
    }

    public void startListening() {
    }

    public void stopListening() {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(
            Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
        mView = null;
    }
}
