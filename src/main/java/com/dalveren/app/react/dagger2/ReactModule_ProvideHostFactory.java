/*
 * Provides the ReactApplication host for Dagger by returning what ReactModule2.getHost returns,
 * which is the same instance on every call. It has no static create method, so callers use the
 * constructor, and a null host fails the null check.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.react.ReactApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class ReactModule_ProvideHostFactory implements Factory<ReactApplication> {

    private final ReactModule2 module;

    public ReactModule_ProvideHostFactory(ReactModule2 module) {
        this.module = module;
    }

    @Override
    public ReactApplication get() {
        return provideHost(module);
    }

    public static ReactApplication provideHost(ReactModule2 instance) {
        return Preconditions.checkNotNull(instance.getHost(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
