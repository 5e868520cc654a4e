package com.dalveren.app.react.modules.ui.navigator;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.react.ReactHostView;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleModule;

/**
 * A React page's navigation ("GANavigator"): routes of the route table, web pages, other React
 * pages, back with a result, and outside links, through the screen's {@link NavigatorHelper}.
 * Calls from a page that is not the current screen's are dropped.
 */
@ReactModule(name = NavigateModule.NAME)
public class NavigateModule extends ReactBaseLifecycleModule<NavigatorHelper> {
    protected static final String NAME = "GANavigator";

    public NavigateModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void navigateAppPath(final int reactTag, final String path, final String params) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null && isMatchingReactTag(reactTag)) {
                getHelper().navigateAppPath(activity, path, params);
            }
        });
    }

    @ReactMethod
    public void navigateWeb(final int reactTag, final String url) {
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                getHelper().navigateWeb(url);
            }
        });
    }

    @ReactMethod
    public void pushRN(final int reactTag, final String page, final String initProps) {
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                getHelper().pushRN(page, initProps);
            }
        });
    }

    @ReactMethod
    public void pop(final int reactTag, final String data) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null && isMatchingReactTag(reactTag)) {
                getHelper().pop(activity, data);
            }
        });
    }

    /** Resolves {"status": 1} when the link opened, {"status": 0} when it did not. */
    @ReactMethod
    public void openExternalLink(final int reactTag, final String json, final Promise promise) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            int status = 0;
            if (activity != null && isMatchingReactTag(reactTag)) {
                status = getHelper().openExternalLink(activity, json);
            }
            promise.resolve("{\"status\":" + status + "}");
        });
    }

    @Override
    public NavigatorHelper initHelper(ReactHostView host) {
        return new NavigatorHelper(host);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
