/*
 * Single shared Dagger Factory whose every get() builds a fresh ActivityItemStore, so callers
 * never share a store instance.
 */
package com.dalveren.app.data.store;

import dagger.internal.Factory;

public final class ActivityItemStoreFactory implements Factory<ActivityItemStore> {
    private static final ActivityItemStoreFactory INSTANCE = new ActivityItemStoreFactory();

    public static ActivityItemStoreFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public ActivityItemStore get() {
        return new ActivityItemStore();
    }
}
