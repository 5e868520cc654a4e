/*
 * Provides the ReactExceptionHandler for Dagger by delegating to
 * ReactModule2.createExceptionHandler, which creates a new handler on each get unless the
 * component caches it. It has no dependencies besides the module, and a null result fails the null
 * check.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.react.ReactExceptionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class ReactModule_ProvideExceptionHandlerFactory implements Factory<ReactExceptionHandler> {

    private final ReactModule2 module;

    public ReactModule_ProvideExceptionHandlerFactory(ReactModule2 module) {
        this.module = module;
    }

    @Override
    public ReactExceptionHandler get() {
        return provideExceptionHandler(module);
    }

    public static ReactModule_ProvideExceptionHandlerFactory create(ReactModule2 module) {
        return new ReactModule_ProvideExceptionHandlerFactory(module);
    }

    /**
     * Shared by get and by direct callers, and it fails with a NullPointerException if the module
     * returns null.
     */
    public static ReactExceptionHandler provideExceptionHandler(ReactModule2 instance) {
        return Preconditions.checkNotNull(instance.createExceptionHandler(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
