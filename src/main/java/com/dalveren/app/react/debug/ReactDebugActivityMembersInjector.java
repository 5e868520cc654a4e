package com.dalveren.app.react.debug;

import com.ixtefen.reactpush.store.BundleStore;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.config.ReactConfig;

import dagger.MembersInjector;

public final class ReactDebugActivityMembersInjector implements MembersInjector<ReactDebugActivity> {
    public static void injectReactPushStore(ReactDebugActivity instance, BundleStore reactPushStore) {
        instance.reactPushStore = reactPushStore;
    }

    public static void injectReactManager(ReactDebugActivity instance, ReactApplication reactManager) {
        instance.reactManager = reactManager;
    }

    public static void injectReactConfig(ReactDebugActivity instance, ReactConfig reactConfig) {
        instance.reactConfig = reactConfig;
    }
}
