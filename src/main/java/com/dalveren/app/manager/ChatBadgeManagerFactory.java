/*
 * Dagger factory that builds a ChatBadgeResyncManager from six providers, one per constructor
 * argument. The constructor and the static create method only store the providers, and no
 * dependency is resolved until get() runs. Because several collaborators of similar kinds sit side
 * by side, the provider order in get() has to stay in step with the manager's constructor
 * signature.
 */
package com.dalveren.app.manager;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatBadgeManagerFactory implements Factory<ChatBadgeResyncManager> {
    private final Provider<UserInfo> userInfoProvider;

    private final Provider<ChatApi> apiProvider;

    private final Provider<ChatBadgeStore> chatBadgeStoreProvider;

    private final Provider<PChatStore> storeProvider;

    private final Provider<NetworkEventBus> utilProvider;

    private final Provider<ChatBadgeUpdateInteractor> interactorProvider;

    public ChatBadgeManagerFactory(Provider<UserInfo> userInfoProvider, Provider<ChatApi> apiProvider, Provider<ChatBadgeStore> chatBadgeStoreProvider, Provider<PChatStore> storeProvider, Provider<NetworkEventBus> utilProvider, Provider<ChatBadgeUpdateInteractor> interactorProvider) {
        this.userInfoProvider = userInfoProvider;
        this.apiProvider = apiProvider;
        this.chatBadgeStoreProvider = chatBadgeStoreProvider;
        this.storeProvider = storeProvider;
        this.utilProvider = utilProvider;
        this.interactorProvider = interactorProvider;
    }

    /**
     * Static entry point for generated code; it does the same as the constructor.
     */
    public static ChatBadgeManagerFactory create(Provider<UserInfo> userInfoProvider, Provider<ChatApi> apiProvider, Provider<ChatBadgeStore> chatBadgeStoreProvider, Provider<PChatStore> storeProvider, Provider<NetworkEventBus> utilProvider, Provider<ChatBadgeUpdateInteractor> interactorProvider) {
        return new ChatBadgeManagerFactory(userInfoProvider, apiProvider, chatBadgeStoreProvider, storeProvider, utilProvider, interactorProvider);
    }

    @Override
    public ChatBadgeResyncManager get() {
        // Each call resolves every provider again and returns a new manager, so two calls yield
        // two distinct instances.
        return new ChatBadgeResyncManager(this.userInfoProvider.get(), this.apiProvider.get(), this.chatBadgeStoreProvider.get(), this.storeProvider.get(), this.utilProvider.get(), this.interactorProvider.get());
    }

}
