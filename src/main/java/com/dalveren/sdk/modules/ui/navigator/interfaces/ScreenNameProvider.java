package com.dalveren.sdk.modules.ui.navigator.interfaces;

/**
 * A screen that names itself for navigation results and tracking.
 */
public interface ScreenNameProvider {
    String getScreenName();
}
