/*
 * Dagger factory for ChatFilterState shared as one INSTANCE. Each get call returns a new state
 * with default values.
 */
package com.dalveren.app.ui.chat2;

import dagger.internal.Factory;

public final class ChatFilterStateFactory
        implements Factory<ChatFilterState> {
    private static final ChatFilterStateFactory INSTANCE = new ChatFilterStateFactory();

    public static ChatFilterStateFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public ChatFilterState get() {
        return new ChatFilterState();
    }
}
