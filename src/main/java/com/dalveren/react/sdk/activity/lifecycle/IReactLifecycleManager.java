package com.dalveren.react.sdk.activity.lifecycle;

import android.view.View;

import com.facebook.react.bridge.ReactContext;

/**
 * A React screen whose page is told about its lifecycle: its React context once running, the tag
 * of its root view and the root view itself.
 */
public interface IReactLifecycleManager {

    ReactContext getReactContext();

    int getReactTag();

    View getViewRef();
}
