/*
 * Presenter for the page list that asks the pages interactor to load and passes its results to the
 * attached view. The results arrive either as a list to display or as a chosen page to return. Its
 * event bus registration is created for this presenter and is driven by the presenter's lifecycle
 * callbacks.
 */
package com.dalveren.app.ui.product.add;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;

import java.util.List;

public class FacebookPagePresenter extends BasePresenter2<FacebookPageListView> {

    private final EventBusRegistration bus;
    private final FacebookPagesInteractor interactor;

    public FacebookPagePresenter(NetworkEventBus networkBus, EventBusHelper eventBus, FacebookPagesInteractor interactor) {
        bus = EventHandlerFactory.forFacebookPagePresenter(this);
        this.interactor = interactor;
    }

    @Override
    public void onDestroy() {
        this.bus.unregister();
    }

    @Override
    public void onInit() {
        // Registration begins at init and is undone in onDestroy.
        bus.register();
    }

    @Override
    public void onStart() {
        bus.unregisterUI();
    }

    @Override
    public void onStop() {
        bus.registerUI();
    }

    public void refresh() {
        interactor.execute();
    }

    void showPages(List<PageInfo> pages) {
        view.bindPages(pages);
    }

    void showPage(PageInfo pageInfo) {
        view.returnResult(pageInfo);
    }
}
