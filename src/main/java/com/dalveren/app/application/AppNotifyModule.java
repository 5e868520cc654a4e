package com.dalveren.app.application;

import com.dalveren.addon.notify.bridge.NotifyBridge2;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;

/**
 * Events web and React Native pages send to the app, under the page's name for them: the native
 * screens hear them on the UI bus, the stores on the network bus. The payload is the page's request.
 */
public class AppNotifyModule implements NotifyBridge2 {

    private final ShopeeApplication app;

    public AppNotifyModule(ShopeeApplication app) {
        this.app = app;
    }

    @Override
    public void postEvent(String eventName, JsonObject event) {
        EventBus.post(eventName, new EventBusEvent(event), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void notifyAppEvent(String eventName, JsonObject event) {
        EventBus.post(eventName, new EventBusEvent(event), EventBus.BusType.UI_BUS);
    }
}
