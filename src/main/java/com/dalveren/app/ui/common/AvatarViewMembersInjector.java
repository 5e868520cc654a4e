package com.dalveren.app.ui.common;

import com.dalveren.app.util.Navigator;

import dagger.b;

public final class AvatarViewMembersInjector implements b<AvatarView> {
    /**
     * Stores the given Navigator in AvatarView's profileNavigator field.
     */
    public static void injectImageLoaderHelper(AvatarView instance, Navigator imageLoaderHelper) {
        instance.profileNavigator = imageLoaderHelper;
    }
}
