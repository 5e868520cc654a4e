package com.dalveren.app.ui.common;

import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.b;

/**
 * Sets HostView's injected fields by direct assignment, so those fields must stay accessible from
 * this package.
 */
public final class HostMembersInjector implements b<HostView> {
    public static void injectImageLoaderHelper(HostView instance, Navigator imageLoaderHelper) {
        instance.imageLoaderHelper = imageLoaderHelper;
    }

    public static void injectNavigator(HostView instance, HostNavigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectEditTextBinder(HostView instance, EventBusHelper editTextBinder) {
        instance.editTextBinder = editTextBinder;
    }
}
