/*
 * Connects the ON_CCMS_UPDATE event on the network bus to UrlWhiteListUtils.onCCMSUpdate through
 * one listener held for the handler's lifetime. register and unregister pass that same listener
 * object, so the handler that registered must be the one that unregisters. The UI hooks do
 * nothing.
 */
package com.dalveren.app.web;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class UrlWhiteListUtilsEventHandler_ implements EventBusRegistration {
    private final UrlWhiteListUtils instance;
    /**
     * The listener is created once per handler, which lets unregister remove the exact object that
     * register added. The event's payload is ignored.
     */
    private final EventBusListener onCCMSUpdateSubscriber_ = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            UrlWhiteListUtilsEventHandler_.this.instance.onCCMSUpdate();
        }
    };

    public UrlWhiteListUtilsEventHandler_(UrlWhiteListUtils urlWhiteListUtils) {
        this.instance = urlWhiteListUtils;
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }

    @Override
    public void register() {
        EventBus.register("ON_CCMS_UPDATE", this.onCCMSUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ON_CCMS_UPDATE", this.onCCMSUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }
}
