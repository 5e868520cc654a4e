package com.dalveren.app.ui.chat2.send;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.PresenterScope;

/**
 * Field setters for the send bar (ChatSendViewBase).
 */
public final class SendPresenterInjector {

    public static void injectPresenterScope(ChatSendViewBase view, PresenterScope presenterScope) {
        view.presenterScope = presenterScope;
    }

    public static void injectUiEventBus(ChatSendViewBase view, EventBusHelper uiEventBus) {
        view.uiEventBus = uiEventBus;
    }

    public static void injectSettingConfigStore(ChatSendViewBase view, SettingConfigStore settingConfigStore) {
        view.settingConfigStore = settingConfigStore;
    }
}
