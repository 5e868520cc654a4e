package com.dalveren.app.ui.shopassistant.shopSetting;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;

/**
 * Hands AutoReplySettingPresenter the answer to the shop update that saves the auto reply
 * (UPDATE_SHOP_INFO / UPDATE_SHOP_INFO_ERROR on the network bus) and the tap on the action bar's
 * submit item (SUBMIT_AUTO_REPLY on the UI bus).
 */
public final class AutoReplySettingEventHandler implements EventBusRegistration {

    private final AutoReplySettingPresenter presenter;

    private final EventBusListener savedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSaveSuccess();
        }
    };

    private final EventBusListener failedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSaveFailed((ResponseCommonData) event.data);
        }
    };

    private final EventBusListener submitListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSubmit();
        }
    };

    public AutoReplySettingEventHandler(AutoReplySettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("UPDATE_SHOP_INFO", savedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("UPDATE_SHOP_INFO_ERROR", failedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("UPDATE_SHOP_INFO", savedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("UPDATE_SHOP_INFO_ERROR", failedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("SUBMIT_AUTO_REPLY", submitListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("SUBMIT_AUTO_REPLY", submitListener, EventBus.BusType.UI_BUS);
    }
}
