/*
 * Subscribes three listeners on the network bus, one per event name, and passes each event's
 * integer payload to one ChatTabPresenter method: the chat tab red dot, the badge, or the
 * action-bar count. register and unregister must be called as a pair, and both pass the same
 * listener fields so the bus can match and remove them. The UI-bus hooks do nothing.
 */
package com.dalveren.app.ui.chat2;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class ChatEventRegistrar implements EventBusRegistration {

    private final ChatTabPresenter presenter;

    public ChatEventRegistrar(ChatTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE", chatListStatusListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_BADGE_UPDATE2", badgeListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_ACTION_BAR_RED_DOT_AMOUNT", actionBarListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE", chatListStatusListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_BADGE_UPDATE2", badgeListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_ACTION_BAR_RED_DOT_AMOUNT", actionBarListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregisterUI() {

    }

    /**
     * The listeners are fields so that unregister passes the same instances that register added.
     * They read presenter only when an event fires, and by then the constructor has set it.
     */
    private final EventBusListener chatListStatusListener = new EventBusListener() {
        @Override
        public void onEvent(final EventBusEvent eventBusEvent) {

            // Unboxing the payload throws NullPointerException if data is null and
            // ClassCastException if it is not an Integer; the other two listeners behave the same
            // way.
            final int badge = (Integer)eventBusEvent.data;
            presenter.updateChatTab(badge);
        }
    };

    private final EventBusListener badgeListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {

            final int badge = (Integer)eventBusEvent.data;
            presenter.onBadgeEvent(badge);

        }
    };

    private final EventBusListener actionBarListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {

            final int amount = (Integer)eventBusEvent.data;
            presenter.updateChatBadge(amount);

        }
    };
}
