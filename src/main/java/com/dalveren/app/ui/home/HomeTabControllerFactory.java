/*
 * Dagger factory that supplies the TabManager: get() takes the current Activity and TabConfigs
 * from their providers and passes them to TabControllerModule.provideTabManager. A null result
 * fails Preconditions.checkNotNull with the given message instead of being injected.
 */
package com.dalveren.app.ui.home;

import android.app.Activity;

import com.dalveren.app.ui.home.tabcontroller.TabConfigs;
import com.dalveren.app.ui.home.tabcontroller.TabManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeTabControllerFactory implements Factory<TabManager> {
    private final TabControllerModule homeModule;

    private final Provider<Activity> activityProvider;
    private final Provider<TabConfigs> tabAdapterProvider;

    public HomeTabControllerFactory(TabControllerModule tabControllerModule, Provider<Activity> provider, Provider<TabConfigs> provider2) {
        this.homeModule = tabControllerModule;
        this.activityProvider = provider;
        this.tabAdapterProvider = provider2;
    }

    /**
     * Same as calling the constructor; the static form lets callers build the factory without new.
     */
    public static HomeTabControllerFactory create(TabControllerModule tabControllerModule, Provider<Activity> provider, Provider<TabConfigs> provider2) {
        return new HomeTabControllerFactory(tabControllerModule, provider, provider2);
    }

    @Override
    public TabManager get() {
        // Both providers are read and the module is called on every get(); nothing is cached in
        // this factory.
        return provideTabController(this.homeModule, this.activityProvider.get(), this.tabAdapterProvider.get());
    }

    public static TabManager provideTabController(TabControllerModule tabControllerModule, Activity activity, TabConfigs tabConfigs) {
        TabManager tabManager = tabControllerModule.provideTabManager(activity, tabConfigs);
        Preconditions.checkNotNull(tabManager, "Cannot return null from a non-@Nullable @Provides method");
        return tabManager;
    }
}
