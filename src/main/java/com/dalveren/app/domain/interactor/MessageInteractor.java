package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The chat graph's name for the {@link EventInteractor} it makes for its bottom sheet gateway
 * (same form: the user's event bus and a badge store of its own).
 */
public class MessageInteractor extends EventInteractor {
    public MessageInteractor(NetworkEventBus eventBus, ChatBadgeStore2 badgeStore) {
        super(eventBus, badgeStore);
    }
}
