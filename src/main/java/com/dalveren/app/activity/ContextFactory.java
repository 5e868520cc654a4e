package com.dalveren.app.activity;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the Context held by ActivityModule, asking the module on each get() and throwing
 * NullPointerException if it gives null.
 */
public final class ContextFactory implements Factory<Context> {
    private final ActivityModule module;

    public ContextFactory(ActivityModule module) {
        this.module = module;
    }

    public static ContextFactory create(ActivityModule module) {
        return new ContextFactory(module);
    }

    public static Context provideContext(ActivityModule instance) {
        Context context = instance.provideContext();
        Preconditions.checkNotNull(context,
                "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
