package com.dalveren.app.ui.shopassistant.chatSetting;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.network.processors.data.ResponseCommonData;

/**
 * Hands ChatSettingPresenter, on the network bus: the stored shop (SHOP_INFO_FETCHED) and the
 * answer to the shop update that saves the chat settings (UPDATE_SHOP_INFO /
 * UPDATE_SHOP_INFO_ERROR).
 */
public final class ChatSettingEventHandler implements EventBusRegistration {

    private final ChatSettingPresenter presenter;

    private final EventBusListener shopListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onShopDetailUpdated((ShopDetail) event.data);
        }
    };

    private final EventBusListener savedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onRequestDone();
        }
    };

    private final EventBusListener failedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onRequestErrorEvent((ResponseCommonData) event.data);
        }
    };

    public ChatSettingEventHandler(ChatSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("SHOP_INFO_FETCHED", shopListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("UPDATE_SHOP_INFO", savedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("UPDATE_SHOP_INFO_ERROR", failedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("SHOP_INFO_FETCHED", shopListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("UPDATE_SHOP_INFO", savedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("UPDATE_SHOP_INFO_ERROR", failedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
