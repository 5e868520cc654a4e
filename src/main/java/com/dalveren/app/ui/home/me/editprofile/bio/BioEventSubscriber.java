/*
 * Links the action bar's done event to the bio presenter. registerUI subscribes one listener under
 * the key ACTION_BAR_DONE on the UI bus, and each event calls presenter.onDoneClicked.
 * unregisterUI removes that same listener instance, and register and unregister do nothing.
 */
package com.dalveren.app.ui.home.me.editprofile.bio;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class BioEventSubscriber implements EventBusRegistration {
    private final EventBusListener doneListener;
    private final BioPresenter presenter;

    public BioEventSubscriber(final BioPresenter presenter) {
        super();
        // The listener reads presenter only when an event arrives, so assigning the field after
        // creating the listener is enough.
        this.doneListener = new EventBusListener() {
            @Override
            public void onEvent(final EventBusEvent eventBusEvent) {
                BioEventSubscriber.this.presenter.onDoneClicked();
            }
        };
        this.presenter = presenter;
    }

    @Override
    public void register() {
    }

    @Override
    public void registerUI() {
        EventBus.subscribe("ACTION_BAR_DONE", this.doneListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
    }

    @Override
    public void unregisterUI() {
        EventBus.unsubscribe("ACTION_BAR_DONE", this.doneListener, EventBus.BusType.UI_BUS);
    }
}
