package com.dalveren.app.ui.setting.notification2;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.domain.interactor.setting.NotificationSettingInteractor;

/**
 * Connects NotificationSettingPresenter to the sound setting its interactor posts on the network
 * bus. The listener is a final field so that unregister removes the object register added.
 */
public final class NotificationSettingEventHandler implements EventBusRegistration {
    private final NotificationSettingPresenter presenter;
    private final EventBusListener soundSettingListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSettingUpdated((NotificationSettingInteractor.SoundSettingUpdate) event.data);
        }
    };

    public NotificationSettingEventHandler(NotificationSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.addListener(NotificationSettingInteractor.SOUND_SETTING_UPDATED, soundSettingListener,
                EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.removeListener(NotificationSettingInteractor.SOUND_SETTING_UPDATED, soundSettingListener,
                EventBus.BusType.NETWORK_BUS);
    }

    /** Only a network-bus listener is managed, so the UI hooks are empty. */
    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
