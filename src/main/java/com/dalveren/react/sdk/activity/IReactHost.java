package com.dalveren.react.sdk.activity;

import android.app.Activity;

import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.sdk.modules.ui.react.ShopeeHostProvider;

/**
 * A screen that shows a React root view. Native modules find their per-screen helpers here, keyed
 * by module name, and check calls against the screen's react tag.
 */
public interface IReactHost extends ShopeeHostProvider {

    Activity getContext();

    int getReactTag();

    ReactBaseModuleHelper getHelper(String key);

    void putHelper(String key, ReactBaseModuleHelper helper);

    /**
     * A host that wraps no other host object is its own.
     */
    @Override
    default Object getShopeeHost() {
        return this;
    }
}
