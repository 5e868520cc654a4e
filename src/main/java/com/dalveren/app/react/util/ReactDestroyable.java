package com.dalveren.app.react.util;

/**
 * A React helper that holds resources of its screen: it is started when its module first builds
 * it, follows the screen's pauses and resumes, and is released when the screen goes.
 */
public interface ReactDestroyable {
    void onInit();

    void onPause();

    void onResume();

    void onDestroy();
}
