package com.dalveren.app.activity;

import com.facebook.CallbackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Obtains the Facebook SDK CallbackManager from ActivityModule and rejects null with
 * NullPointerException. Both get() and the static provideCallbackManager call the module each
 * time.
 */
public final class CallbackManagerFactory implements Factory<CallbackManager> {
    private final ActivityModule module;

    public CallbackManagerFactory(ActivityModule module) {
        this.module = module;
    }

    public static CallbackManagerFactory create(ActivityModule module) {
        return new CallbackManagerFactory(module);
    }

    public static CallbackManager provideCallbackManager(ActivityModule instance) {
        CallbackManager callbackManager = instance.provideCallbackManager();
        Preconditions.checkNotNull(callbackManager,
                "Cannot return null from a non-@Nullable @Provides method");
        return callbackManager;
    }

    @Override
    public CallbackManager get() {
        // No instance is kept here, so two get() calls may return different managers unless the
        // module itself reuses one.
        return provideCallbackManager(module);
    }
}
