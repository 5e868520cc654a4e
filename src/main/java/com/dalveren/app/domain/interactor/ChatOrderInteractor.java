package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.NetworkEventBus;

/**
 * One of the interactors the main chat room graph hands the main chat room's presenter (ChatPresenter): it holds
 * what the graph hands it. Nothing in the tree calls a member of it; the room's work runs through
 * the others.
 */
public class ChatOrderInteractor {
    private final NetworkEventBus dataEventBus;

    public ChatOrderInteractor(NetworkEventBus dataEventBus) {
        this.dataEventBus = dataEventBus;
    }
}
