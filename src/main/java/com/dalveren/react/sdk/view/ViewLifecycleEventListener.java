package com.dalveren.react.sdk.view;

/**
 * A native view that follows the lifecycle of the screen hosting its React root.
 */
public interface ViewLifecycleEventListener {

    void onResume();

    void onPause();

    void onDestroy();
}
