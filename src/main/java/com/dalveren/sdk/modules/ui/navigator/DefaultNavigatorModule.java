package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.sdk.modules.ui.navigator.options.PopOption;
import com.dalveren.sdk.modules.ui.navigator.options.PushOption;
import com.google.gson.JsonObject;

/**
 * The navigator module the SDK hands plug-ins: every call goes to the host navigator given with
 * {@link #setNavigator}, so the host decides how each path opens.
 */
public class DefaultNavigatorModule implements NavigatorModule {
    private NavigatorModule navigator;

    public void setNavigator(NavigatorModule navigator) {
        this.navigator = navigator;
    }

    @Override
    public void push(Activity activity, NavigationPath path) {
        navigator.push(activity, path);
    }

    @Override
    public void push(Activity activity, NavigationPath path, JsonObject data) {
        navigator.push(activity, path, data);
    }

    @Override
    public void push(Activity activity, NavigationPath path, JsonObject data, PushOption option) {
        navigator.push(activity, path, data, option);
    }

    @Override
    public void pushWithData(Activity activity, NavigationPath path, JsonObject data) {
        navigator.pushWithData(activity, path, data);
    }

    @Override
    public void pop(Activity activity) {
        navigator.pop(activity);
    }

    @Override
    public void pop(Activity activity, JsonObject data, PopOption option) {
        navigator.pop(activity, data, option);
    }

    @Override
    public void popWithData(Activity activity, JsonObject data) {
        navigator.popWithData(activity, data);
    }

    @Override
    public void jump(Activity activity, NavigationPath path, JsonObject data) {
        navigator.jump(activity, path, data);
    }

    @Override
    public void navigate(Activity activity, NavigationPath path) {
        navigator.navigate(activity, path);
    }

    @Override
    public void navigate(Activity activity, NavigationPath path, JsonObject data) {
        navigator.navigate(activity, path, data);
    }

    @Override
    public void navigateWithData(Activity activity, NavigationPath path, JsonObject data) {
        navigator.navigateWithData(activity, path, data);
    }

    @Override
    public void navigateTo(String route) {
        navigator.navigateTo(route);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        navigator.onActivityResult(activity, requestCode, resultCode, data);
    }
}
