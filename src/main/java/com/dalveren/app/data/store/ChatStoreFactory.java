package com.dalveren.app.data.store;

import dagger.internal.Factory;

/** The block list's store as the chat screens name its factory: a new {@link BlockUserStore} per call. */
public final class ChatStoreFactory implements Factory<BlockUserStore> {

    public static BlockUserStore newInstance() {
        return new BlockUserStore();
    }

    @Override
    public BlockUserStore get() {
        return newInstance();
    }
}
