package com.dalveren.app.ui.shopassistant;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.domain.interactor.DataSyncInteractor;
import com.dalveren.app.domain.interactor.GetProductCountInteractor;
import com.dalveren.app.network.request.GetShopRequest;
import com.dalveren.app.domain.interactor.OrderNotificationInteractor;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The presenter of the seller assistant ({@link ShopAssistantBaseView}): it asks for the shop's
 * product count when the screen starts and hands it to the view when it arrives on the network bus
 * ("GET_PRODUCT_COUNT").
 */
public class ShopAssistantConfig extends BasePresenter<ShopAssistantBaseView> {

    final NetworkEventBus eventBus;
    final UserInfo userInfo;
    final GetProductCountInteractor countInteractor;
    final OrderNotificationInteractor orderNotificationInteractor;

    private final EventBusListener countListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            final ShopAssistantBaseView shown = view;
            if (shown != null && event.data instanceof Integer) {
                final int count = (Integer) event.data;
                shown.post(new Runnable() {
                    @Override
                    public void run() {
                        shown.setProductCount(count);
                    }
                });
            }
        }
    };

    /** The shop (its item count) as the server gives it, asked for when the screen starts. */
    private final EventBusListener shopListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            countInteractor.refresh();
        }
    };

    public ShopAssistantConfig(NetworkEventBus eventBus, UserInfo userInfo,
            GetProductCountInteractor countInteractor, OrderNotificationInteractor orderNotificationInteractor) {
        this.eventBus = eventBus;
        this.userInfo = userInfo;
        this.countInteractor = countInteractor;
        this.orderNotificationInteractor = orderNotificationInteractor;
    }

    @Override
    public void onInit() {
        EventBus.register("GET_PRODUCT_COUNT", countListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register(DataSyncInteractor.SHOP_PROFILE_LOAD, shopListener, EventBus.BusType.NETWORK_BUS);
        if (userInfo.isLoggedIn()) {
            countInteractor.refresh();
            new GetShopRequest().setShopId(userInfo.getShopId());
        }
    }

    /** The screen's resume (BaseActivity3 hands it as onStop): its rows' taps open their pages. */
    @Override
    public void onStop() {
        view.takeRowTaps(true);
    }

    /** The screen's pause. */
    @Override
    public void onStart() {
        view.takeRowTaps(false);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister("GET_PRODUCT_COUNT", countListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(DataSyncInteractor.SHOP_PROFILE_LOAD, shopListener, EventBus.BusType.NETWORK_BUS);
        view = null;
    }
}
