package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The interactor the edit profile graph makes for its presenter, from the user's event bus and a profile store. Its holder calls no
 * member of it.
 */
public class UserInfoInteractor {

    final NetworkEventBus eventBus;
    final ChatBadgeStore2 profileStore;

    public UserInfoInteractor(NetworkEventBus eventBus, ChatBadgeStore2 profileStore) {
        this.eventBus = eventBus;
        this.profileStore = profileStore;
    }
}
