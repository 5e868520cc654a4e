/*
 * Supplies an UnreadStore for Dagger: each get() calls unreadStore on the held UserModule and
 * throws NullPointerException if it returns null.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.data.store.UnreadStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_UnreadStoreFactory implements Factory<UnreadStore> {
    private final UserModule module;

    public UserModule_UnreadStoreFactory(UserModule module) {
        this.module = module;
    }

    public static UserModule_UnreadStoreFactory create(UserModule module) {
        return new UserModule_UnreadStoreFactory(module);
    }

    @Override
    public UnreadStore get() {
        return unreadStore(this.module);
    }

    /**
     * Takes no dependencies; the store comes only from the module method.
     */
    public static UnreadStore unreadStore(UserModule instance) {
        return (UnreadStore) Preconditions.checkNotNull(instance.unreadStore(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
