package com.dalveren.app.ui.chat2.sticker;

import com.dalveren.app.util.EventBusHelper;

/**
 * Field setter for StickerView.
 */
public final class StickerMembersInjector {

    public static void injectUiEventBus(StickerView view, EventBusHelper uiEventBus) {
        view.uiEventBus = uiEventBus;
    }
}
