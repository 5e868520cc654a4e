/*
 * Presenter for ProductSelectionView. Its event registration is created with the presenter itself
 * during field initialisation; bus registration is added in onInit and removed in onDestroy, while
 * onStart removes the UI-bus listeners and onStop adds them. refreshSendButton hands off to the
 * view.
 */
package com.dalveren.app.ui.chat2.product;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;

public class ProductSelectionPresenter extends BasePresenter2<ProductSelectionView> {
    private final EventBusRegistration eventBusHandler = EventHandlerFactory.forProductSelectionPresenter(this);

    public ProductSelectionPresenter(NetworkEventBus eventBus) {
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
     * ProductCheckEventBinder calls this on each check change event; a view must be attached by
     * then.
     */
    void refreshSendButton() {
        view.updateSendButton();
    }
}
