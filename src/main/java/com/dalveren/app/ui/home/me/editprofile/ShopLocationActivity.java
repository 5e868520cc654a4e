package com.dalveren.app.ui.home.me.editprofile;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.location.LocationService.LocationInfo;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.UpdateShopRequest;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.product.location.LocationActivity;
import com.dalveren.co.R;
import com.dalveren.protocol.shop.Shop;

/**
 * The shop's location, edited from the profile: the location screen opens on the place stored for
 * the signed-in user's shop, and its done action saves the chosen place on the shop (the shop
 * update, command 7). The screen closes, handing the place back, once the server accepts it; a
 * refusal shows the server's message (or the network/unknown error text) and keeps the screen.
 */
public class ShopLocationActivity extends LocationActivity {

    private final ChatBadgeStore2 shopStore = new ChatBadgeStore2();

    private LocationInfo pendingLocation;

    private final EventBusListener savedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            onShopLocationSaved();
        }
    };

    private final EventBusListener failedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            onShopLocationFailed((ResponseCommonData) event.data);
        }
    };

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        DBShopInfo shop = currentShop();
        if (shop != null && !TextUtils.isEmpty(shop.getPlace())) {
            LocationInfo location = new LocationInfo();
            location.latitude = (float) shop.getLatitude();
            location.longitude = (float) shop.getLongitude();
            location.address = shop.getPlace();
            getLocationView().setLocation(location);
        }
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        super.configureActionBar(config);
        config.setTitle(R.string.sp_shop_location);
    }

    private DBShopInfo currentShop() {
        UserInfo user = getUserInfo();
        return user == null ? null : shopStore.getShopInfo(user.getShopId());
    }

    /** Sends the place as the shop's latitude, longitude and place; the reply ends the wait. */
    @Override
    protected void submitLocation(LocationInfo location) {
        UserInfo user = getUserInfo();
        if (user == null || pendingLocation != null) {
            return;
        }
        pendingLocation = location;
        EventBus.register("UPDATE_SHOP_INFO", savedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("UPDATE_SHOP_INFO_ERROR", failedListener, EventBus.BusType.NETWORK_BUS);
        showProgress();
        Shop shop = new Shop.Builder()
                .shopid(user.getShopId())
                .latitude((double) location.latitude)
                .longitude((double) location.longitude)
                .place(location.address)
                .build();
        new UpdateShopRequest().updateShop(shop);
    }

    private void stopWaiting() {
        EventBus.unregister("UPDATE_SHOP_INFO", savedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("UPDATE_SHOP_INFO_ERROR", failedListener, EventBus.BusType.NETWORK_BUS);
        hideProgress();
    }

    void onShopLocationSaved() {
        LocationInfo location = pendingLocation;
        if (location == null) {
            return;
        }
        pendingLocation = null;
        stopWaiting();
        DBShopInfo shop = currentShop();
        if (shop != null) {
            shop.setLatitude(location.latitude);
            shop.setLongitude(location.longitude);
            shop.setPlace(location.address);
            shopStore.saveShopInfo(shop);
        }
        super.submitLocation(location);
    }

    void onShopLocationFailed(ResponseCommonData data) {
        if (pendingLocation == null) {
            return;
        }
        pendingLocation = null;
        stopWaiting();
        String message;
        if (data != null && !TextUtils.isEmpty(data.errorMessage)) {
            message = data.errorMessage;
        } else if (data != null && data.errorCode == -100) {
            message = ResourceHelper.getString(R.string.sp_network_error);
        } else {
            message = ResourceHelper.getString(R.string.sp_unknown_error);
        }
        showError(message);
    }

    @Override
    protected void onDestroy() {
        if (pendingLocation != null) {
            pendingLocation = null;
            stopWaiting();
        }
        super.onDestroy();
    }
}
