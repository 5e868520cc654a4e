/*
 * Factory that builds a new post interactor on each get call through the static newInstance, using
 * the values the event bus and UI status store providers return at that time.
 */
package com.dalveren.app.ui.product.add;

import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostToFacebookPageInteractorFactory implements Factory<PostToFacebookPageInteractor> {
    private final Provider<NetworkEventBus> eventBusProvider;

    private final Provider<UiStatusStore> shopStoreProvider;

    public PostToFacebookPageInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
            Provider<UiStatusStore> shopStoreProvider) {
        this.eventBusProvider = eventBusProvider;
        this.shopStoreProvider = shopStoreProvider;
    }

    @Override
    public PostToFacebookPageInteractor get() {
        return newInstance(eventBusProvider.get(), shopStoreProvider.get());
    }

    /**
     * A static path to the constructor that works without a factory; it can reach the protected
     * constructor because both classes are in the same package.
     */
    public static PostToFacebookPageInteractor newInstance(NetworkEventBus eventBus, UiStatusStore shopStore){
        return new PostToFacebookPageInteractor(eventBus,shopStore);
    }
}
