package com.dalveren.app.data.store;

import dagger.internal.Factory;

/**
 * The activity list loader's user-info store: a new ChatBadgeStore2 on every get(), as the home graph's own
 * createHelper builds it.
 */
public final class UserInfoStoreFactory implements Factory<ChatBadgeStore2> {
    private static final UserInfoStoreFactory INSTANCE = new UserInfoStoreFactory();

    public static UserInfoStoreFactory create() {
        return INSTANCE;
    }

    @Override
    public ChatBadgeStore2 get() {
        return new ChatBadgeStore2();
    }
}
