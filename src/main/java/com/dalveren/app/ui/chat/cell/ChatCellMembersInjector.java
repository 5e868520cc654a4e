package com.dalveren.app.ui.chat.cell;

import dagger.b;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.util.Navigator;

/**
 * These setters assign fields directly, so ChatCellItemView must keep them visible within this
 * package.
 */
public final class ChatCellMembersInjector implements b<ChatCellItemView> {

    public static void injectDataStore(ChatCellItemView instance, DeviceStore dataStore) {
        instance.dataStore = dataStore;
    }

    public static void injectUtil(ChatCellItemView instance, Navigator util) {
        instance.util = util;
    }
}
