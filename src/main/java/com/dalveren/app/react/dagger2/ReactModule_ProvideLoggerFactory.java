/*
 * Provides the Logger2 adapter for Dagger by delegating to ReactModule2.createLogger. It needs
 * only the module and builds a new adapter on every get unless the component caches it.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.util.Logger2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class ReactModule_ProvideLoggerFactory implements Factory<Logger2> {

    private final ReactModule2 module;

    public ReactModule_ProvideLoggerFactory(ReactModule2 module) {
        this.module = module;
    }

    @Override
    public Logger2 get() {
        return provideLogger(module);
    }

    public static ReactModule_ProvideLoggerFactory create(ReactModule2 module) {
        return new ReactModule_ProvideLoggerFactory(module);
    }

    /**
     * Callable directly with a module, and it rejects a null logger the same way get does.
     */
    public static Logger2 provideLogger(ReactModule2 instance) {
        return Preconditions.checkNotNull(instance.createLogger(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
