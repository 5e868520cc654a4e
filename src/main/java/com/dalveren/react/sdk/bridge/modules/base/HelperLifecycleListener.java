package com.dalveren.react.sdk.bridge.modules.base;

/**
 * Lifecycle of a module helper: onInit once the helper is stored in its host, then the host
 * screen's resume, pause and destroy.
 */
public interface HelperLifecycleListener {

    void onInit();

    void onResume();

    void onPause();

    void onDestroy();
}
