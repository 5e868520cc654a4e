package com.dalveren.app.ui.shopassistant.shopProfile;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.domain.interactor.AccountInteractor;
import com.dalveren.app.domain.interactor.DataSyncInteractor;
import com.dalveren.app.domain.interactor.JobInteractor;
import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.domain.interactor.SettingsInteractor;
import com.dalveren.app.domain.interactor.TrackingInteractor;
import com.dalveren.app.domain.interactor.UpdateInteractor;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.product.common.ShopCoverControl2;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The presenter of the seller's shop profile ({@link ShopAssistantFragment}): the page view is
 * tracked, the user's shop is shown as stored and again when the server's copy arrives
 * (SHOP_PROFILE_LOAD, {@link ShopProfileEventHandler}); a tap on the cover opens the shop.
 */
public class ShopProfilePresenter extends BasePresenter<ShopAssistantFragment> {

    static final String PAGE = "shop_profile";

    final NetworkEventBus eventBus;
    final EventBusHelper uiEventBus;
    final UserInfo userInfo;
    final OrderInteractor orderInteractor;
    final AccountInteractor accountInteractor;
    final SettingsInteractor settingsInteractor;
    final TrackingInteractor trackingInteractor;
    final SettingConfigStore settingConfigStore;
    final Navigator navigator;
    final JobInteractor jobInteractor;
    final UpdateInteractor updateInteractor;
    final DataSyncInteractor dataSyncInteractor;

    private final ShopProfileEventHandler eventHandler = new ShopProfileEventHandler(this);

    private final EventBusListener coverListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            navigator.openShop((Integer) event.data);
        }
    };

    public ShopProfilePresenter(NetworkEventBus eventBus, EventBusHelper uiEventBus, UserInfo userInfo,
            OrderInteractor orderInteractor, AccountInteractor accountInteractor,
            SettingsInteractor settingsInteractor, TrackingInteractor trackingInteractor,
            SettingConfigStore settingConfigStore, Navigator navigator, JobInteractor jobInteractor,
            UpdateInteractor updateInteractor, DataSyncInteractor dataSyncInteractor) {
        this.eventBus = eventBus;
        this.uiEventBus = uiEventBus;
        this.userInfo = userInfo;
        this.orderInteractor = orderInteractor;
        this.accountInteractor = accountInteractor;
        this.settingsInteractor = settingsInteractor;
        this.trackingInteractor = trackingInteractor;
        this.settingConfigStore = settingConfigStore;
        this.navigator = navigator;
        this.jobInteractor = jobInteractor;
        this.updateInteractor = updateInteractor;
        this.dataSyncInteractor = dataSyncInteractor;
    }

    @Override
    public void onInit() {
        eventHandler.register();
        uiEventBus.subscribeUi(ShopCoverControl2.SHOP_COVER_CLICK, coverListener);
        trackingInteractor.trackPageView(PAGE);
        dataSyncInteractor.syncShop(userInfo.getShopId());
    }

    @Override
    public void onDestroy() {
        eventHandler.unregister();
        uiEventBus.postToUi(ShopCoverControl2.SHOP_COVER_CLICK, coverListener);
        view = null;
    }

    /** A shop arrived; the user's own is shown. */
    void onShopLoaded(final DBShopInfo shop) {
        if (shop.getShopId() != userInfo.getShopId()) {
            return;
        }
        ThreadExecutors.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.showShop(shop);
                }
            }
        });
    }

    /** The "my shop" row: the shop as buyers see it. */
    void openMyShop() {
        navigator.openShop(userInfo.getShopId());
    }
}
