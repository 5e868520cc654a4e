/*
 * Dagger factory kept as one shared instance. Each get call builds a new
 * SAToBuyerChatMessageStore, so stores are not cached here.
 */
package com.dalveren.app.ui.subaccount.data.store;

public final class SAToBuyerChatMessageStoreFactory implements dagger.internal.Factory<SAToBuyerChatMessageStore> {
    private static final SAToBuyerChatMessageStoreFactory INSTANCE = new SAToBuyerChatMessageStoreFactory();

    public static SAToBuyerChatMessageStoreFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public SAToBuyerChatMessageStore get() {
        return new SAToBuyerChatMessageStore();
    }
}
