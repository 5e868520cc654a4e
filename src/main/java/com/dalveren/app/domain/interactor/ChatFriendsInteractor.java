package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.friends.FriendsModule;

/**
 * One of the interactors the main chat room graph hands the main chat room's presenter (ChatPresenter): it holds
 * what the graph hands it. Nothing in the tree calls a member of it; the room's work runs through
 * the others.
 */
public class ChatFriendsInteractor {
    private final NetworkEventBus dataEventBus;
    private final FriendsModule friendsModule;

    public ChatFriendsInteractor(NetworkEventBus dataEventBus, FriendsModule friendsModule) {
        this.dataEventBus = dataEventBus;
        this.friendsModule = friendsModule;
    }
}
