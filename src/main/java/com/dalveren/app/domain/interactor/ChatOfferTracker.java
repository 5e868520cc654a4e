package com.dalveren.app.domain.interactor;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The offer interactor the chat graph makes for the offer and product-select presenters, from the
 * user's event bus, chat store, a badge store of its own and the user. The presenters hold it or
 * hand it to the offer dialog; no file calls a member of it.
 */
public class ChatOfferTracker {
    public ChatOfferTracker(NetworkEventBus eventBus, ChatStore chatStore, ChatBadgeStore2 badgeStore,
            UserInfo userInfo) {
    }
}
