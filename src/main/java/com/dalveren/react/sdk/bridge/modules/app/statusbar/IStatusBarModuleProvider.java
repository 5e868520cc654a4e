package com.dalveren.react.sdk.bridge.modules.app.statusbar;

import android.app.Activity;

/**
 * The app side of GAStatusBar: the status bar style (0 dark icons, other light icons) and height.
 */
public interface IStatusBarModuleProvider {

    void configureStatusBarStyle(Activity activity, int style);

    int getStatusBarHeight();
}
