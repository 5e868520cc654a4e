package com.dalveren.app.data.store;

import dagger.internal.Factory;

public final class BlockUserStoreFactory implements Factory<BlockUserStore> {

    /**
     * Every create() or get() call returns a new BlockUserStore.
     */
    public static BlockUserStore create() {
        return new BlockUserStore();
    }

    @Override
    public BlockUserStore get() {
        return create();
    }
}
