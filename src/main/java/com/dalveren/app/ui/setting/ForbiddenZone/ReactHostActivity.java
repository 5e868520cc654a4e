/*
 * Activity that hosts a single React view. onCreate obtains the React delegate from the SDK's
 * module registry, creates a container bound to this activity, creates a view for one fixed module
 * name with empty JSON props, and shows that view. Resume, pause, destroy, activity-result and
 * permission-result callbacks are then forwarded to the container, and the IReactHost and
 * permission-bridge methods delegate to it.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.permissions.bridge.react.ReactPermissionsBridge;
import com.dalveren.addon.permissions.proto.PermissionRequest2;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.react.ReactDelegate;
import com.dalveren.sdk.modules.ui.react.ReactContainer;
import com.dalveren.sdk.modules.ui.react.ReactViewHost;

public class ReactHostActivity extends Activity implements IReactHost, ReactPermissionsBridge {

    private ReactContainer reactContainer;
    private ReactViewHost reactViewHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ReactDelegate reactDelegate = ShopeeSdk.getModules().getReact();

        // The container must exist before the view, which is created against it. Every later
        // callback assumes both fields were set here.
        reactContainer = reactDelegate.createContainer(this);
        reactViewHost = reactDelegate.createView(this, reactContainer, "@shopee-rn/feed/HOME", new com.google.gson.JsonObject());
        setContentView(reactViewHost.getView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The container resumes first, then the view is told it is shown; onPause follows the same
        // order for pausing and hiding.
        reactContainer.onResume();
        reactViewHost.onShown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        reactContainer.onPause();
        reactViewHost.onHidden();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the container is torn down, and the view last.
        reactContainer.onDestroy();
        reactViewHost.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reactContainer.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        reactContainer.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissions(PermissionRequest2 request, PermissionService.ResultCallback resultCallback) {
        // Unpacks the request into its permission list and popup text, and hands resultCallback to
        // the container unchanged.
        reactContainer.requestPermissions(request.getPermissionList(), request.getPopupText(), resultCallback);
    }

    @Override
    public Activity getContext() {
        // Returns the container's activity, which need not be this one.
        return reactContainer.getContext();
    }

    @Override
    public ReactBaseModuleHelper getHelper(String key) {
        return reactContainer.getHelper(key);
    }

    @Override
    public int getReactTag() {
        return reactContainer.getReactTag();
    }

    @Override
    public Object getShopeeHost() {
        return reactContainer.getShopeeHost();
    }

    @Override
    public void putHelper(String key, ReactBaseModuleHelper helper) {
        reactContainer.addHelper(key, helper);
    }
}
