/*
 * Bridges error-handling UI actions from React Native JavaScript to a native handler. Each exposed
 * method takes a JSON request string, parses it with Gson into a request object, and calls the
 * helper's handler. Most methods then run on the UI thread, and only act when there is a current
 * activity, a helper, and usually a non-finishing activity. initHelper builds that helper from the
 * handler of the initializer held by the injected factory. Most methods resolve their promise with
 * null whether or not anything was shown. showDialog instead hands its promise to a dialog
 * callback, or resolves it with an error response.
 */
package com.dalveren.addon.commonerrorhandler.bridge.react;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.DataResponse2;
import com.dalveren.addon.common.ResponseData;
import com.dalveren.addon.commonerrorhandler.CommonErrorHandlerInitializer;
import com.dalveren.addon.commonerrorhandler.proto.ActionRequest;
import com.dalveren.addon.commonerrorhandler.proto.DialogRequest;
import com.dalveren.addon.commonerrorhandler.proto.JsCrashRequest;
import com.dalveren.addon.commonerrorhandler.proto.ToastRequest;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.dalveren.react.sdk.util.GsonUtil;

@ReactModule(name = RNCommonErrorHandlerModule.NAME)
public class RNCommonErrorHandlerModule extends ReactBaseModule<CommonErrorHandlerHelper> {
    public static final String NAME = "CommonErrorHandler";
    /**
     * Only used by initHelper, which casts it to CommonErrorHandlerInitializer.HelperFactory, so a
     * factory of any other type fails there with ClassCastException.
     */
    private final CommonErrorHandlerHelper.Factory mFactory;

    public RNCommonErrorHandlerModule(ReactApplicationContext reactContext, CommonErrorHandlerHelper.Factory factory) {
        super(reactContext);
        mFactory = factory;
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public CommonErrorHandlerHelper initHelper(IReactHost activity) {
        // The helper wraps the handler of the initializer's component, and every later call goes
        // through getHelper().handler.
        CommonErrorHandlerInitializer initializer = ((CommonErrorHandlerInitializer.HelperFactory) mFactory).initializer;
        return new CommonErrorHandlerHelper(initializer.component.handler);
    }

    @ReactMethod
    public void showNetworkTroubleshootingPage(String configStr, Promise promise) {
        // Work is posted to the UI thread. It shows nothing if there is no current activity or no
        // helper when it runs.
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null && getHelper() != null) {
                getHelper().handler.showNetworkTroubleshooting(activity);
            }
            // Resolved with null on every path, so JavaScript cannot tell whether the page was
            // actually opened.
            promise.resolve(null);
        });
    }

    @ReactMethod
    public void showJSCrashError(String requestStr, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null && getHelper() != null) {
                // Unlike the other methods, the request is parsed here on the UI thread, and only
                // once an activity and helper are known to exist.
                JsCrashRequest jsCrash = GsonUtil.GSON.fromJson(requestStr, JsCrashRequest.class);
                CommonErrorHandlerHelper helper = getHelper();
                String message = jsCrash.message;
                // Skips showing UI on an activity that is already closing; the promise still
                // resolves below.
                if (!activity.isFinishing()) {
                    helper.handler.showJsCrashError(activity, message);
                }
            }
            promise.resolve(null);
        });
    }

    @ReactMethod
    public void cleanActions(String actionRequestStr, Promise promise) {
        // Runs on the calling thread with no activity check, since cleanup needs only the action
        // id. Gson returns null for a JSON "null" input, and that case skips the cleanup.
        ActionRequest actionRequest = GsonUtil.GSON.fromJson(actionRequestStr, ActionRequest.class);
        if (getHelper() != null && actionRequest != null) {
            getHelper().handler.cleanActions(actionRequest.getActionId());
        }
        promise.resolve(null);
    }

    @ReactMethod
    public void showToast(String toastRequestStr, Promise promise) {
        // Parsing happens on the bridge thread before posting, and the lambda captures the parsed
        // request.
        ToastRequest toastRequest = GsonUtil.GSON.fromJson(toastRequestStr, ToastRequest.class);
        UiThreadUtil.runOnUiThread(() -> showToastOnUiThread(toastRequest, promise));
    }

    private void showToastOnUiThread(ToastRequest toastRequest, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity != null && getHelper() != null) {
            CommonErrorHandlerHelper helper = getHelper();
            // The type is passed through as an int; its meaning is left to the handler.
            int toastType = toastRequest.getToastType();
            if (!activity.isFinishing()) {
                helper.handler.showToast(activity, toastType);
            }
        }
        promise.resolve(null);
    }

    @ReactMethod
    public void showDialog(String dialogRequestStr, Promise promise) {
        DialogRequest dialogRequest = GsonUtil.GSON.fromJson(dialogRequestStr, DialogRequest.class);
        UiThreadUtil.runOnUiThread(() -> showDialogOnUiThread(dialogRequest, promise));
    }

    private void showDialogOnUiThread(DialogRequest dialogRequest, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity != null && getHelper() != null) {
            CommonErrorHandlerHelper helper = getHelper();
            int dialogType = dialogRequest.getDialogType();
            // The resolver travels inside the DialogCallback, so the dialog's outcome settles the
            // promise later, not this method.
            PromiseResolver<DataResponse2<ResponseData>> resolver = new PromiseResolver<>(promise);
            if (!activity.isFinishing()) {
                helper.handler.showDialog(activity, dialogType, new CommonErrorHandlerHelper.DialogCallback(resolver));
                // Returning here keeps the error fallback below from settling the same promise a
                // second time.
                return;
            }
        }
        // Reached when there is no activity, no helper, or the activity is finishing; JavaScript
        // receives DataResponse2.error() instead of a dialog result.
        new PromiseResolver<DataResponse2<ResponseData>>(promise).resolve(DataResponse2.error());
    }

    @ReactMethod
    public void goBackToPreviousPage(String actionRequestStr, Promise promise) {
        ActionRequest actionRequest = GsonUtil.GSON.fromJson(actionRequestStr, ActionRequest.class);
        UiThreadUtil.runOnUiThread(() -> goBackOnUiThread(actionRequest, promise));
    }

    private void goBackOnUiThread(ActionRequest actionRequest, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity != null && getHelper() != null) {
            CommonErrorHandlerHelper helper = getHelper();
            // The action id comes from the request parsed before the post to the UI thread.
            String actionId = actionRequest.getActionId();
            if (!activity.isFinishing()) {
                helper.handler.goBack(activity, actionId);
            }
        }
        promise.resolve(null);
    }

    @ReactMethod
    public void retryOnCurrentPage(String actionRequestStr, Promise promise) {
        ActionRequest actionRequest = GsonUtil.GSON.fromJson(actionRequestStr, ActionRequest.class);
        UiThreadUtil.runOnUiThread(() -> retryOnUiThread(actionRequest, promise));
    }

    private void retryOnUiThread(ActionRequest actionRequest, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity != null && getHelper() != null) {
            CommonErrorHandlerHelper helper = getHelper();
            String actionId = actionRequest.getActionId();
            if (!activity.isFinishing()) {
                // retry takes only the action id, yet the call still requires a live,
                // non-finishing activity.
                helper.handler.retry(actionId);
            }
        }
        promise.resolve(null);
    }
}
