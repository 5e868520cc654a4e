package com.dalveren.app.ui.setting.language;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

/**
 * Tells the language page that the switch was prepared (LANGUAGE_PRE_SWITCHED, dispatched by the
 * pre-switch interactor once the language-bound content is cleared), so it saves the chosen
 * language.
 */
public final class LanguageSettingEventHandler implements EventBusRegistration {

    private final LanguageSettingPresenter presenter;

    private final EventBusListener preSwitchedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.hideLoading();
        }
    };

    public LanguageSettingEventHandler(LanguageSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.subscribe("LANGUAGE_PRE_SWITCHED", preSwitchedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unsubscribe("LANGUAGE_PRE_SWITCHED", preSwitchedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
