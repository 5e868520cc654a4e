package com.dalveren.app.ui.setting.language;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

/**
 * The bar's done icon (ACTION_BAR_DONE on the UI bus) starts the save; the switch prepared
 * (LANGUAGE_PRE_SWITCHED, dispatched by the pre-switch interactor once the language-bound content
 * is cleared) tells the language page to store the chosen language.
 */
public final class LanguageSettingEventHandler implements EventBusRegistration {

    private final LanguageSettingPresenter presenter;

    private final EventBusListener preSwitchedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.hideLoading();
        }
    };

    private final EventBusListener doneListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.saveLanguage();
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
        EventBus.subscribe("ACTION_BAR_DONE", doneListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unsubscribe("ACTION_BAR_DONE", doneListener, EventBus.BusType.UI_BUS);
    }
}
