package com.dalveren.app.data.store;

import dagger.internal.Factory;

/**
 * The activity list loader's item-detail store: a new ItemStore on every get(), as the home graph's own
 * createHelper builds it.
 */
public final class ItemDetailStoreFactory implements Factory<ItemStore> {
    private static final ItemDetailStoreFactory INSTANCE = new ItemDetailStoreFactory();

    public static ItemDetailStoreFactory create() {
        return INSTANCE;
    }

    @Override
    public ItemStore get() {
        return new ItemStore();
    }
}
