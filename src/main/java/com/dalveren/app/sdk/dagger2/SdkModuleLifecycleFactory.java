/*
 * Dagger factory for the LifecycleModule. Each get() fetches a LifecycleManager from its provider
 * and asks SdkModule.provideLifecycle for a new ActivityLifecycleModule, with no caching in this
 * class.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleModule;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModuleLifecycleFactory implements Factory<LifecycleModule> {
    private final SdkModule module;

    private final Provider<LifecycleManager> lifecycleProvider;

    public SdkModuleLifecycleFactory(SdkModule module, Provider<LifecycleManager> lifecycleProvider) {
        this.module = module;
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public LifecycleModule get() {
        return provideLifecycle(module, lifecycleProvider.get());
    }

    public static SdkModuleLifecycleFactory create(SdkModule module, Provider<LifecycleManager> lifecycleProvider) {
        return new SdkModuleLifecycleFactory(module, lifecycleProvider);
    }

    /**
     * Proxies {@link SdkModule#provideLifecycle(LifecycleManager)}.
     */
    public static LifecycleModule provideLifecycle(SdkModule instance, LifecycleManager lifecycleManager) {
        // A null result from the module throws NullPointerException with this message instead of
        // passing null into the graph.
        return Preconditions.checkNotNull(instance.provideLifecycle(lifecycleManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
