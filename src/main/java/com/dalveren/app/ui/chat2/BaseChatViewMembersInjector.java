package com.dalveren.app.ui.chat2;

import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.friends.FriendsModule;

import dagger.MembersInjector;

/**
 * Writes injected values straight into fields of ChatAllTabView. injectPrefs sets
 * featureToggleManager.
 */
public final class BaseChatViewMembersInjector
        implements MembersInjector<ChatAllTabView> {
    public static void injectPrefs(ChatAllTabView instance, FeatureToggleManager featureToggleManager) {
        instance.featureToggleManager = featureToggleManager;
    }

    public static void injectFriendsModule(ChatAllTabView instance, FriendsModule friendsModule) {
        instance.friendsModule = friendsModule;
    }
}
