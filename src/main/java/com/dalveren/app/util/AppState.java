package com.dalveren.app.util;

/**
 * The app-state type the main chat room's member injector names ({@code BaseChatDetailViewMembersInjector}'s
 * {@code appState}). No graph provides one and nothing in the tree reads a member of it, so it
 * declares none.
 */
public interface AppState {
}
