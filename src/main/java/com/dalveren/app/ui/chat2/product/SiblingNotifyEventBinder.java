/*
 * Forwards each NOTIFY_SIBLINGS event on the network bus to
 * ProductSiblingsPresenter.refreshSiblings. Only register and unregister touch the bus; the UI
 * pair does nothing, the reverse of ProductCheckEventBinder.
 */
package com.dalveren.app.ui.chat2.product;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class SiblingNotifyEventBinder implements EventBusRegistration {
    private final ProductSiblingsPresenter presenter;
    /**
     * One listener instance is kept so unregister removes the same object that register added.
     */
    private final EventBusListener listener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent args) {
            SiblingNotifyEventBinder.this.presenter.refreshSiblings();
        }
    };


    public SiblingNotifyEventBinder(ProductSiblingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("NOTIFY_SIBLINGS", this.listener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("NOTIFY_SIBLINGS", this.listener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
