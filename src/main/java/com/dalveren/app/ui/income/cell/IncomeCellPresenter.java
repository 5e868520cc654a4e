/*
 * Presenter for IncomeCellBase that drives an event-bus registration object from its lifecycle
 * callbacks and passes week data on to its view.
 */
package com.dalveren.app.ui.income.cell;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.income.IncomeWeekData;

public class IncomeCellPresenter extends BasePresenter2<IncomeCellBase> {
    /**
     * Built once per presenter from the factory, with this presenter passed in, and used by every
     * lifecycle callback below.
     */
    EventBusRegistration eventBusRegistrar = EventHandlerFactory.forIncomeCellPresenter(this);

    @Override
    public void onDestroy() {
        eventBusRegistrar.unregister();
    }

    @Override
    public void onInit() {
        eventBusRegistrar.register();
    }

    @Override
    public void onStart() {
        eventBusRegistrar.unregisterUI();
    }

    @Override
    public void onStop() {
        eventBusRegistrar.registerUI();
    }

    /**
     * Package-private so that code in this package can push week data to the view held by
     * BasePresenter2.
     */
    void updateTimeText(IncomeWeekData data) {
        view.setTimeText(data);
    }
}
