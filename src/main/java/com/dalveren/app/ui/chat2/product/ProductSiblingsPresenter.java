/*
 * Presenter for a ProductItemBase view that relays sibling notices. Its event registration is
 * created with the presenter itself; bus registration is added in onInit and removed in onDestroy,
 * and onStart removes UI-bus listeners while onStop adds them.
 */
package com.dalveren.app.ui.chat2.product;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;

public class ProductSiblingsPresenter extends BasePresenter2<ProductItemBase> {
    private final EventBusRegistration eventBusHandler = EventHandlerFactory.forProductSiblingsPresenter(this);

    public ProductSiblingsPresenter(NetworkEventBus eventBus) {
    }

    @Override
    public void onDestroy() {
        this.eventBusHandler.unregister();
    }

    @Override
    public void onInit() {
        this.eventBusHandler.register();
    }

    @Override
    public void onStart() {
        this.eventBusHandler.unregisterUI();
    }

    @Override
    public void onStop() {
        this.eventBusHandler.registerUI();
    }

    /**
     * SiblingNotifyEventBinder calls this on each NOTIFY_SIBLINGS event; a view must be attached
     * by then.
     */
    void refreshSiblings() {
        view.onSiblingsNotified();
    }
}
