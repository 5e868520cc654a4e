package com.dalveren.app.ui.chat2.block;

import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.b;

public final class CheckIfUserIsBlockedInteractor_Factory implements b<CheckIfUserIsBlockedInteractor> {
    /**
     * Builds a new interactor on every call. Nothing is cached here.
     */
    public static CheckIfUserIsBlockedInteractor create(NetworkEventBus eventBus, BlockUserStore blockUserStore) {
        return new CheckIfUserIsBlockedInteractor(eventBus, blockUserStore);
    }
}
