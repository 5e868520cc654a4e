package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.BlacklistStore;
import com.dalveren.app.util.NetworkEventBus;

/** Builds a {@link BlacklistInteractor}, in the form the graphs call (a new one per call). */
public final class BlacklistInteractorFactory {
    private BlacklistInteractorFactory() {
    }

    public static BlacklistInteractor create(NetworkEventBus dataEventBus, BlacklistStore blacklistStore) {
        return new BlacklistInteractor(dataEventBus, blacklistStore);
    }
}
