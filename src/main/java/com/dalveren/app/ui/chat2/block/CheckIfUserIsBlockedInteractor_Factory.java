/*
 * Builds CheckIfUserIsBlockedInteractor for Dagger. get() takes the event bus and block store from
 * their providers and passes them to newInstance. newInstance calls the protected constructor,
 * which it can reach because it is in the same package. This factory keeps no instance, so every
 * get() returns a new interactor.
 */
package com.dalveren.app.ui.chat2.block;

import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CheckIfUserIsBlockedInteractor_Factory implements Factory<CheckIfUserIsBlockedInteractor> {
    private final Provider<NetworkEventBus> eventBusProvider;
    private final Provider<BlockUserStore> blockUserStoreProvider;

    public CheckIfUserIsBlockedInteractor_Factory(Provider<NetworkEventBus> eventBusProvider, Provider<BlockUserStore> blockUserStoreProvider) {
        this.eventBusProvider = eventBusProvider;
        this.blockUserStoreProvider = blockUserStoreProvider;
    }

    @Override
    public CheckIfUserIsBlockedInteractor get() {
        return newInstance(eventBusProvider.get(), blockUserStoreProvider.get());
    }

    public static CheckIfUserIsBlockedInteractor_Factory create(Provider<NetworkEventBus> eventBusProvider, Provider<BlockUserStore> blockUserStoreProvider) {
        return new CheckIfUserIsBlockedInteractor_Factory(eventBusProvider, blockUserStoreProvider);
    }

    /**
     * Lets callers supply the bus and store directly, without any providers.
     */
    public static CheckIfUserIsBlockedInteractor newInstance(NetworkEventBus eventBus, BlockUserStore blockUserStore) {
        return new CheckIfUserIsBlockedInteractor(eventBus, blockUserStore);
    }
}
