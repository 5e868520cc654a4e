package com.dalveren.app.ui.chat2.block;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.EventBusHelper;

import dagger.b;

/**
 * Static setters that fill the package-private fields. userInfo has to be set before accept runs,
 * and router and eventBus before any click.
 */
public final class BlockedUserItemMembersInjector implements b<BlockedUserItemView> {

    public static void injectEventBus(BlockedUserItemView instance, EventBusHelper eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectRouter(BlockedUserItemView instance, Navigator router) {
        instance.router = router;
    }

    public static void injectUserInfo(BlockedUserItemView instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }
}
