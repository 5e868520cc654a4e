/*
 * Routes two network-bus results to a MessageShortcutPresenter. register subscribes one listener
 * to "GET_MESSAGE_SHORTCUTS" and another to "SET_CHAT_QUICKREPLY_RESULT", and unregister removes
 * those same two listener instances from the same bus. Each listener casts the event's data to
 * InteractorResult and passes it to the presenter. The UI-side hooks do nothing, so delivery
 * depends only on register and unregister being called in pairs.
 */
package com.dalveren.app.ui.chat2;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.domain.interactor.base.InteractorResult;

public final class ChatEventSubscriber implements EventBusRegistration {

    /**
     * Held in a final field so that unregister passes the same instance that register added.
     */
    private final EventBusListener shortcutsListener = new EventBusListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onEvent(EventBusEvent event) {
            // The cast throws ClassCastException if an event under this name carries data that is
            // not an InteractorResult.
            final InteractorResult data = (InteractorResult) event.data;
            presenter.onShortcutLoaded(data);
        }
    };

    private final EventBusListener quickReplyListener = new EventBusListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onEvent(EventBusEvent event) {
            final InteractorResult data = (InteractorResult) event.data;
            presenter.onShortcutUpdated(data);
        }
    };

    private final MessageShortcutPresenter presenter;

    public ChatEventSubscriber(MessageShortcutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("GET_MESSAGE_SHORTCUTS", shortcutsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SET_CHAT_QUICKREPLY_RESULT", quickReplyListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("GET_MESSAGE_SHORTCUTS", shortcutsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SET_CHAT_QUICKREPLY_RESULT", quickReplyListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() { }

    @Override
    public void unregisterUI() { }
}
