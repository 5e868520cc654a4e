package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.b;

/**
 * Each static method assigns exactly one field of ChatCellBaseView; go by the field in the body,
 * e.g. injectUserPreference fills navigator and injectSettings fills eventBusHelper.
 */
public final class ChatItemViewMembersInjector implements
        b<ChatCellBaseView> {

    /**
     * No null check: a null argument is stored as is.
     */
    public static void injectTrackingTag(ChatCellBaseView instance,
                                         TrackingV3Tracker trackingTag) {
        instance.tracker = trackingTag;
    }

    public static void injectUserPreference(ChatCellBaseView instance,
                                            Navigator userPreference) {
        instance.navigator = userPreference;
    }

    public static void injectUserInfo(ChatCellBaseView instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }

    public static void injectChatStore(ChatCellBaseView instance, ChatDraftStore chatDraftStore) {
        instance.chatStore = chatDraftStore;
    }

    public static void injectSettings(ChatCellBaseView instance, EventBusHelper settings) {
        instance.eventBusHelper = settings;
    }
}
