/*
 * Copies three dependencies into a ReactDebugActivity by assigning its package-private @Inject
 * fields directly. injectMembers fetches one instance from each provider per call, in the order
 * store, application, config, and passes each to the matching static setter. Those setters can
 * also be called alone to set a single field.
 */
package com.dalveren.app.react.debug;

import com.ixtefen.reactpush.store.BundleStore;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.config.ReactConfig;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ReactDebugActivityMembersInjector implements MembersInjector<ReactDebugActivity> {
    private final Provider<BundleStore> reactPushStoreProvider;
    private final Provider<ReactApplication> reactManagerProvider;
    private final Provider<ReactConfig> reactConfigProvider;

    public ReactDebugActivityMembersInjector(Provider<BundleStore> reactPushStoreProvider, Provider<ReactApplication> reactManagerProvider, Provider<ReactConfig> reactConfigProvider) {
        this.reactPushStoreProvider = reactPushStoreProvider;
        this.reactManagerProvider = reactManagerProvider;
        this.reactConfigProvider = reactConfigProvider;
    }

    /**
     * Equivalent to the constructor; it only keeps the providers and defers every get() until
     * injectMembers.
     */
    public static MembersInjector<ReactDebugActivity> create(Provider<BundleStore> reactPushStoreProvider, Provider<ReactApplication> reactManagerProvider, Provider<ReactConfig> reactConfigProvider) {
        return new ReactDebugActivityMembersInjector(reactPushStoreProvider, reactManagerProvider, reactConfigProvider);
    }

    @Override
    public void injectMembers(ReactDebugActivity instance) {
        // Providers are read here, not at construction, so each injection takes whatever the
        // provider returns at that moment.
        injectReactPushStore(instance, reactPushStoreProvider.get());
        injectReactManager(instance, reactManagerProvider.get());
        injectReactConfig(instance, reactConfigProvider.get());
    }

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
