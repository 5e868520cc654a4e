package com.dalveren.app.ui.chat2;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.friends.FriendsModule;

import dagger.MembersInjector;

/**
 * Writes injected values straight into the fields of ChatAllActivity. injectSettings sets the
 * FeatureToggleManager field named settings.
 */
public final class ChatAllActivityMembersInjector
        implements MembersInjector<ChatAllActivity> {
    public static void injectSettings(ChatAllActivity instance, FeatureToggleManager featureToggleManager) {
        instance.settings = featureToggleManager;
    }

    public static void injectFriendsModule(ChatAllActivity instance, FriendsModule friendsModule) {
        instance.friendsModule = friendsModule;
    }

    public static void injectUserInfo(ChatAllActivity instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }
}
