/*
 * Dagger factory kept as one shared instance. Each get call builds a new
 * SAToAgentChatMessageStore, so stores are not cached here.
 */
package com.dalveren.app.ui.subaccount.data.store;

public final class SAToAgentChatMessageStoreFactory implements dagger.internal.Factory<SAToAgentChatMessageStore> {
    private static final SAToAgentChatMessageStoreFactory INSTANCE = new SAToAgentChatMessageStoreFactory();

    public static SAToAgentChatMessageStoreFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public SAToAgentChatMessageStore get() {
        return new SAToAgentChatMessageStore();
    }
}
