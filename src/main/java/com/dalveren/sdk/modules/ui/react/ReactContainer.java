package com.dalveren.sdk.modules.ui.react;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;

import java.util.List;

/**
 * What the host gives an SDK screen that shows React views: the React host pieces the modules
 * reach (helpers by component, the root tag, the host object), permission requests, the React
 * tab view it shows, and the screen's lifecycle and results to hand on.
 */
public interface ReactContainer {
    Activity getContext();

    void addHelper(String component, Object helper);

    ReactBaseModuleHelper getHelper(String component);

    int getReactTag();

    Object getShopeeHost();

    /** The callback is the host's permission result callback. */
    void requestPermissions(List<String> permissions, String reason, Object callback);

    void attachTabView(View reactTabView);

    void onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onResume();

    void onPause();

    void onDestroy();
}
