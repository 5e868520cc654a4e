package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.BlacklistStore;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The chat blacklist interactor the home and chat graphs build ({@link BlacklistInteractorFactory})
 * around the data bus and the user's blacklist store, and hand the chat list and the main chat
 * room. It holds what they hand it: the chat list's start call (shrunk {@code a()}) names work the
 * tree does not show (the blacklist store holds no value and no request fetches one), so it is not
 * written here.
 */
public class BlacklistInteractor {
    private final NetworkEventBus dataEventBus;
    private final BlacklistStore blacklistStore;

    public BlacklistInteractor(NetworkEventBus dataEventBus, BlacklistStore blacklistStore) {
        this.dataEventBus = dataEventBus;
        this.blacklistStore = blacklistStore;
    }
}
