/*
 * Forwards two event-bus topics to a BaseConversationPresenter. A network request result, cast to
 * ResultCode, goes to showResultError, and a reopen notice, cast to String, goes to
 * onActivityNavigated. register must run before events can arrive, and unregister stops delivery.
 * Both calls use the NETWORK_BUS and the same listener instances, while the UI-bus hooks do
 * nothing.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.ui.subaccount.domain.interactor.base.ResultCode;

public final class ChatListEventPresenter implements com.ixtefen.android.appkit.eventbus.EventBusRegistration {
    private final BaseConversationPresenter chatListPresenter;

    /**
     * Held in a final field so the identical listener object is given to both register and
     * unregister; a payload of another type than ResultCode throws ClassCastException on the cast
     * below.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener chatListResultListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            final ResultCode data = (ResultCode) event.data;
            ChatListEventPresenter.this.chatListPresenter.showResultError(data);
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener reopenListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            final String data = (String) event.data;
            ChatListEventPresenter.this.chatListPresenter.onActivityNavigated(data);
        }
    };

    public ChatListEventPresenter(BaseConversationPresenter presenter) {
        this.chatListPresenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("SA_CHAT_LIST_NETWORK_REQUEST_RESULT", this.chatListResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ACTIVITY_REOPEN_FROM_BEHIND", this.reopenListener, EventBus.BusType.NETWORK_BUS);
    }


    /**
     * Empty because every topic this class follows is on the network bus.
     */
    @Override
    public void registerUI() {

    }

    @Override
    public void unregister() {
        EventBus.unregister("SA_CHAT_LIST_NETWORK_REQUEST_RESULT", this.chatListResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ACTIVITY_REOPEN_FROM_BEHIND", this.reopenListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
