/*
 * Connects the "ACTION_BAR_INFO" event on the UI bus to the given AboutView's openDeviceInfo,
 * ignoring the event's contents. Only registerUI and unregisterUI act, and register and unregister
 * do nothing. Callers must therefore use the UI pair, which uses the same key, listener and bus
 * type on both sides.
 */
package com.dalveren.app.ui.setting.about;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class ActionBarInfoBinder implements EventBusRegistration {
    private final AboutView presenter;

    public ActionBarInfoBinder(AboutView present) {
        this.presenter = present;
    }

    private final EventBusListener listener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            ActionBarInfoBinder.this.presenter.openDeviceInfo();
        }
    };

    @Override
    public void register() {
    }

    @Override
    public void unregister() {
    }

    @Override
    public void registerUI() {
        EventBus.register("ACTION_BAR_INFO", this.listener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("ACTION_BAR_INFO", this.listener, EventBus.BusType.UI_BUS);
    }
}
