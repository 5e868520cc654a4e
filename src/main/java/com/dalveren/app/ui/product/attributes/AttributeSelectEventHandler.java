package com.dalveren.app.ui.product.attributes;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

import java.util.List;

/**
 * The attribute picker's events: the loaded choices (NETWORK_BUS) and a value the seller typed in
 * (UI_BUS), handed to the presenter.
 */
public final class AttributeSelectEventHandler implements EventBusRegistration {

    private final AttributeSelectPresenter presenter;

    private final EventBusListener optionsListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.setAttributes((List<AttributeOption>) event.data);
        }
    };

    private final EventBusListener selfDefineListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onAttributeSelected((AttributeSelectData) event.data);
        }
    };

    public AttributeSelectEventHandler(AttributeSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("ATTRIBUTE_OPTIONS_LOADED", optionsListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("ON_SELF_DEFINE_ATTRIBUTE_SELECTED", selfDefineListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ATTRIBUTE_OPTIONS_LOADED", optionsListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("ON_SELF_DEFINE_ATTRIBUTE_SELECTED", selfDefineListener, EventBus.BusType.UI_BUS);
    }
}
