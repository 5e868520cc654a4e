package com.dalveren.addon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;


import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.web.sdk.bridge.internal.WebBridge;
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen that hosts add-ons as the app does: a React host activity with a React context, and a
 * web page whose bridge holds an add-on's web modules.
 */
public class AddonHost {

    public static final int TAG = 7;

    public static class HostActivity extends Activity implements IReactHost {
        private final Map<String, ReactBaseModuleHelper> helpers = new HashMap<>();

        @Override public Activity getContext() { return this; }
        @Override public int getReactTag() { return TAG; }
        @Override public ReactBaseModuleHelper getHelper(String key) { return helpers.get(key); }
        @Override public void putHelper(String key, ReactBaseModuleHelper helper) { helpers.put(key, helper); }
    }

    public final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    public final ReactApplicationContext react = new ReactApplicationContext(activity.getApplication());
    public final WebView webView = new WebView(activity);
    /** What JavaScript last received through a promise: the resolved value, or "rejected". */
    public Object resolved;

    public AddonHost() {
        react.onHostResume(activity);
    }

    public Promise promise() {
        resolved = null;
        return new PromiseImpl(args -> resolved = args[0], args -> resolved = "rejected");
    }

    /** The module the add-on's React package registers under the name. */
    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(ReactPackage reactPackage, String name) {
        for (NativeModule module : reactPackage.createNativeModules(react)) {
            if (module.getName().equals(name)) {
                return (T) module;
            }
        }
        throw new AssertionError("no module " + name);
    }

    /** Loads the add-on's web modules into the page's bridge. */
    public void loadPage(WebBridgeProvider provider) {
        WebBridge bridge = new WebBridge.Builder().addPackage(provider).build();
        bridge.attachWebView(webView);
        bridge.onResume();
    }

    /** The page calls a module; returns the JSON message the page got back (waiting up to 2 s), or null. */
    public String callFromPage(String handler, String data) throws Exception {
        webView.evaluateJavascript(NOTHING_YET, null);
        Object channel = shadowOf(webView).getJavascriptInterface("WebBridgeNative");
        java.lang.reflect.Method post = channel.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(channel,
                "{\"handlerName\":\"" + handler + "\",\"callbackId\":\"cb\",\"data\":" + data + "}");
        for (int i = 0; i < 100 && NOTHING_YET.equals(shadowOf(webView).getLastEvaluatedJavascript()); i++) {
            idle();
            Thread.sleep(i == 0 ? 0 : 20);
        }
        return lastPageMessage();
    }

    private static final String NOTHING_YET = "/* nothing yet */";

    public String lastPageMessage() {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        if (js == null || NOTHING_YET.equals(js)) {
            return null;
        }
        String arg = js.substring(js.indexOf("_handleMessageFromNative(") + 25, js.lastIndexOf(')'));
        return new Gson().fromJson(arg, String.class);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
