package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.sdk.modules.ui.navigator.options.PopOption;
import com.dalveren.sdk.modules.ui.navigator.options.PushOption;

/**
 * The host's navigator as SDK plug-ins call it: push screens on top (with data and options), pop
 * back (with a result), jump within the main screen, navigate (the host picks push or jump), and
 * hand activity results back so forwarded pushes and pops can go on.
 */
public interface NavigatorModule {

    void push(Activity activity, NavigationPath path);

    void push(Activity activity, NavigationPath path, JsonObject data);

    void push(Activity activity, NavigationPath path, JsonObject data, PushOption option);

    void pushWithData(Activity activity, NavigationPath path, JsonObject data);

    void pop(Activity activity);

    void pop(Activity activity, JsonObject data, PopOption option);

    void popWithData(Activity activity, JsonObject data);

    void jump(Activity activity, NavigationPath path, JsonObject data);

    void navigate(Activity activity, NavigationPath path);

    void navigate(Activity activity, NavigationPath path, JsonObject data);

    void navigateWithData(Activity activity, NavigationPath path, JsonObject data);

    /** Navigates to a native route of the host from wherever the app is. */
    void navigateTo(String route);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
