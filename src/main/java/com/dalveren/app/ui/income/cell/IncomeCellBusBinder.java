/*
 * Forwards week-selection events from the UI event bus to an income cell presenter. One listener
 * instance casts each event's data to IncomeWeekData and passes it to the presenter's
 * updateTimeText. registerUI and unregisterUI subscribe and unsubscribe that same instance under
 * "ON_WEEK_SELECTED", while register and unregister do nothing.
 */
package com.dalveren.app.ui.income.cell;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.ui.income.IncomeWeekData;

public final class IncomeCellBusBinder implements EventBusRegistration {

    private final IncomeCellPresenter owner;
    
    private final EventBusListener weekListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The cast throws ClassCastException if anything other than IncomeWeekData is posted
            // under this event name.
            IncomeWeekData data = (IncomeWeekData)event.data;
            owner.updateTimeText(data);
        }
    };


    public IncomeCellBusBinder(IncomeCellPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void register() {
    }

    @Override
    public void unregister() {
    }

    @Override
    public void registerUI() {
        EventBus.register("ON_WEEK_SELECTED", weekListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        // Passing the same weekListener instance as in registerUI lets the bus match and remove
        // the subscription.
        EventBus.unregister("ON_WEEK_SELECTED", weekListener, EventBus.BusType.UI_BUS);

    }
}
