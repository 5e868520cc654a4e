package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The event interactor the login graph makes for each phone page presenter (from the user's event
 * bus) and the home graph for its UI event helper (with a badge store of its own). Its holders
 * call no member of it.
 */
public class EventInteractor {
    public EventInteractor(NetworkEventBus eventBus) {
    }

    public EventInteractor(NetworkEventBus eventBus, ChatBadgeStore2 badgeStore) {
    }
}
