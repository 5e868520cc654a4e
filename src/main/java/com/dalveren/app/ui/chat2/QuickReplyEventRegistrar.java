/*
 * Connects QuickReplyPresenter to the event bus. register and unregister cover the network-bus
 * shortcut result, and registerUI and unregisterUI cover UI-bus clicks. Each listener casts the
 * event data and forwards it to the presenter.
 */
package com.dalveren.app.ui.chat2;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.domain.interactor.base.InteractorResult;
import com.dalveren.app.domain.interactor.chat.MessageShortcutData;

public final class QuickReplyEventRegistrar implements EventBusRegistration {

    private final QuickReplyPresenter presenter;

    private final EventBusListener clickListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // Unchecked cast; the pair's first value is the menu item id that onActionClicked
            // switches on, such as -1001 or -1101.
            Pair<Integer, Object> data = (Pair<Integer, Object>) event.data;
            QuickReplyEventRegistrar.this.presenter.onActionClicked(data);
        }
    };

    private final EventBusListener resultListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            InteractorResult<MessageShortcutData> result = (InteractorResult<MessageShortcutData>) event.data;
            QuickReplyEventRegistrar.this.presenter.onQuickReplyResult(result);
        }
    };

    public QuickReplyEventRegistrar(QuickReplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.subscribe("SET_CHAT_QUICKREPLY_RESULT", this.resultListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.subscribe("CLICK", this.clickListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unsubscribe("SET_CHAT_QUICKREPLY_RESULT", this.resultListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unsubscribe("CLICK", this.clickListener, EventBus.BusType.UI_BUS);
    }
}
