package com.dalveren.app.ui.chat2.send;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.PresenterScope;

/**
 * Field setters for the single-line send input (ChatSendInput).
 */
public final class SendViewInjector {

    public static void injectPresenterScope(ChatSendInput view, PresenterScope presenterScope) {
        view.presenterScope = presenterScope;
    }

    public static void injectUiEventBus(ChatSendInput view, EventBusHelper uiEventBus) {
        view.uiEventBus = uiEventBus;
    }

    public static void injectSettingConfigStore(ChatSendInput view, SettingConfigStore settingConfigStore) {
        view.settingConfigStore = settingConfigStore;
    }
}
