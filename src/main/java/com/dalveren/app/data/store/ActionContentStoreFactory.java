/*
 * Dagger Factory that returns a new ActionContentStore on every get() call, while the factory
 * itself is one shared instance.
 */
package com.dalveren.app.data.store;

import dagger.internal.Factory;

public final class ActionContentStoreFactory implements Factory<ActionContentStore> {
    private static final ActionContentStoreFactory INSTANCE = new ActionContentStoreFactory();

    public static ActionContentStoreFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public ActionContentStore get() {
        return new ActionContentStore();
    }
}
