/*
 * Listens for a single sibling-notification event on the network bus and has a
 * ProductEventPresenter show its loading state when it arrives. register and unregister add and
 * remove the same final listener; the UI-bus methods are empty, so nothing is registered there.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class ProductSiblingEventRegistrar implements EventBusRegistration {
    private final ProductEventPresenter presenter;

    public ProductSiblingEventRegistrar(ProductEventPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.addListener("NOTIFY_SIBLINGS",
                this.siblingNotifyHandler, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.removeListener("NOTIFY_SIBLINGS",
                this.siblingNotifyHandler, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }

    /**
     * Events from Network bus: start
     */
    private final EventBusListener siblingNotifyHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The event payload is ignored; every such event only shows loading.
            ProductSiblingEventRegistrar.this.presenter.showLoading();
        }
    };
    /**
     * Events from Network bus: end
     */

}
