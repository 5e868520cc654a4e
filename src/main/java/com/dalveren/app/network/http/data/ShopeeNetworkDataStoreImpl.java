package com.dalveren.app.network.http.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.UpdateShopeeNetworkDataStoreInteractor;
import com.dalveren.arch.network.store.NetworkStoreHandle;

/**
 * Whether requests go through the in-house network library, HTTP and TCP each on its own switch.
 * The switches are kept in preferences, so a launch starts with the last values; each feature
 * toggle update sets them again from the toggles.
 */
public class ShopeeNetworkDataStoreImpl implements NetworkStoreHandle {

    private static final String PREF_NAME = "shopee_network_data_store";
    private static final String KEY_HTTP = "use_shopee_network_http";
    private static final String KEY_TCP = "use_shopee_network_tcp";

    private final ShopeeApplication app;
    private final SharedPreferences preferences;

    public ShopeeNetworkDataStoreImpl(ShopeeApplication app) {
        this.app = app;
        this.preferences = app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        EventHandlerFactory.forShopeeNetworkDataStoreImpl(this).register();
    }

    /** "ON_FEATURE_TOGGLE_UPDATE" on the network bus: the switches follow the new toggles. */
    public void onFeatureToggleUpdate() {
        new UpdateShopeeNetworkDataStoreInteractor(app.getComponent().featureToggleManager(), this).execute();
    }

    @Override
    public void enableShopeeNetworkHttp() {
        preferences.edit().putBoolean(KEY_HTTP, true).apply();
    }

    @Override
    public void disableShopeeNetworkHttp() {
        preferences.edit().putBoolean(KEY_HTTP, false).apply();
    }

    @Override
    public boolean shouldUseShopeeNetworkHttp() {
        return preferences.getBoolean(KEY_HTTP, false);
    }

    @Override
    public void enableShopeeNetworkTcp() {
        preferences.edit().putBoolean(KEY_TCP, true).apply();
    }

    @Override
    public void disableShopeeNetworkTcp() {
        preferences.edit().putBoolean(KEY_TCP, false).apply();
    }

    @Override
    public boolean shouldUseShopeeNetworkTcp() {
        return preferences.getBoolean(KEY_TCP, false);
    }
}
