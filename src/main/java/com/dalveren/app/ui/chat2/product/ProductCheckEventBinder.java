/*
 * Forwards each ON_PRODUCT_CHECK_CHANGE event on the UI bus to the selection presenter's
 * refreshSendButton. Only registerUI and unregisterUI touch the bus; register and unregister do
 * nothing, so the subscription follows the UI registration calls alone.
 */
package com.dalveren.app.ui.chat2.product;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class ProductCheckEventBinder implements EventBusRegistration {
    private final ProductSelectionPresenter presenter;
    /**
     * One listener instance is kept for the binder's life so unregisterUI removes the same object
     * that registerUI added.
     */
    private final EventBusListener listener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent args) {
            ProductCheckEventBinder.this.presenter.refreshSendButton();
        }
    };


    public ProductCheckEventBinder(ProductSelectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
    }

    @Override
    public void unregister() {
    }

    @Override
    public void registerUI() {
        EventBus.register("ON_PRODUCT_CHECK_CHANGE", this.listener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("ON_PRODUCT_CHECK_CHANGE", this.listener, EventBus.BusType.UI_BUS);
    }
}
