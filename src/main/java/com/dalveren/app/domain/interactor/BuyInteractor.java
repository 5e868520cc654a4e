package com.dalveren.app.domain.interactor;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The buy interactor the home and web graphs make for each WebPresenter, from the user's event
 * bus, chat store, a badge store of its own and the user. The presenter only holds it; no file
 * calls a member of it.
 */
public class BuyInteractor {
    public BuyInteractor(NetworkEventBus eventBus, ChatStore chatStore, ChatBadgeStore2 badgeStore,
            UserInfo userInfo) {
    }
}
