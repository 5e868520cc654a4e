/*
 * Supplies a UiStatusStore to Dagger: each get() calls provideUIStatusStore on the held UserModule
 * and turns a null result into a NullPointerException.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.data.store.UiStatusStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideUIStatusStoreFactory implements Factory<UiStatusStore> {
    private final UserModule module;

    public UserModule_ProvideUIStatusStoreFactory(UserModule module) {
        this.module = module;
    }

    public static UserModule_ProvideUIStatusStoreFactory create(UserModule module) {
        return new UserModule_ProvideUIStatusStoreFactory(module);
    }

    @Override
    public UiStatusStore get() {
        return provideUIStatusStore(this.module);
    }

    /**
     * Static, so a caller holding a module can get the store without a factory instance;
     * checkNotNull throws with the given message when the module returns null.
     */
    public static UiStatusStore provideUIStatusStore(UserModule instance) {
        return (UiStatusStore) Preconditions.checkNotNull(instance.provideUIStatusStore(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
