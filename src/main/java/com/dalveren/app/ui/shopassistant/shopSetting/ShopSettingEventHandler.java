package com.dalveren.app.ui.shopassistant.shopSetting;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.manager.notify.HolidayModeEvent;
import com.dalveren.app.network.processors.data.ResponseCommonData;

/**
 * Hands ShopSettingPresenter, on the network bus: the stored shop (SHOP_INFO_FETCHED), the answer
 * to the shop update that saves the options (UPDATE_SHOP_INFO / UPDATE_SHOP_INFO_ERROR) and the
 * user as changed by the holiday mode or phone setting (SET_USER_INFO, a HolidayModeEvent).
 */
public final class ShopSettingEventHandler implements EventBusRegistration {

    private final ShopSettingPresenter presenter;

    private final EventBusListener shopListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onShopDetailLoaded((ShopDetail) event.data);
        }
    };

    private final EventBusListener savedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSettingSaved();
        }
    };

    private final EventBusListener failedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onErrorResponse((ResponseCommonData) event.data);
        }
    };

    private final EventBusListener userListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            if (event instanceof HolidayModeEvent) {
                presenter.onHolidayModeChanged((HolidayModeEvent) event);
            }
        }
    };

    public ShopSettingEventHandler(ShopSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("SHOP_INFO_FETCHED", shopListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("UPDATE_SHOP_INFO", savedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("UPDATE_SHOP_INFO_ERROR", failedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SET_USER_INFO", userListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("SHOP_INFO_FETCHED", shopListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("UPDATE_SHOP_INFO", savedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("UPDATE_SHOP_INFO_ERROR", failedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SET_USER_INFO", userListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
