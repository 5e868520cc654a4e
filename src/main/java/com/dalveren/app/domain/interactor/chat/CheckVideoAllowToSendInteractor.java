package com.dalveren.app.domain.interactor.chat;

import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.util.NetworkEventBus;

/**
 * One of the interactors the main chat room graph hands the main chat room's presenter (ChatPresenter): it holds
 * what the graph hands it. Nothing in the tree calls a member of it; the room's work runs through
 * the others.
 */
public class CheckVideoAllowToSendInteractor {
    private final NetworkEventBus dataEventBus;
    private final ChatApi chatApi;

    public CheckVideoAllowToSendInteractor(NetworkEventBus dataEventBus, ChatApi chatApi) {
        this.dataEventBus = dataEventBus;
        this.chatApi = chatApi;
    }
}
