/*
 * Routes "CLICK" events on the UI event bus to a LogDetailPresenter's onMenuAction. Only the UI
 * hooks do anything: registerUI subscribes and unregisterUI unsubscribes the same listener object.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class ClickEventRegistrar implements EventBusRegistration {
    private final LogDetailPresenter presenter;
    private final EventBusListener clickListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The event data must be a Pair or this cast throws; null is passed through as null.
            Pair action_obj = (Pair) event.data;
            ClickEventRegistrar.this.presenter.onMenuAction(action_obj);
        }
    };

    public ClickEventRegistrar(LogDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Left empty: nothing is subscribed outside the UI bus.
     */
    @Override
    public void register() {
    }

    @Override
    public void registerUI() {
        EventBus.subscribe("CLICK", this.clickListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
    }

    @Override
    public void unregisterUI() {
        // This uses the same final listener field as registerUI, so the unsubscribe matches the
        // earlier subscribe.
        EventBus.unsubscribe("CLICK", this.clickListener, EventBus.BusType.UI_BUS);
    }
}
