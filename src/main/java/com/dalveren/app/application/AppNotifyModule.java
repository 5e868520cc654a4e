package com.dalveren.app.application;

import com.dalveren.addon.notify.bridge.NotifyBridge2;
import com.dalveren.app.web.WebRegister;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.event.DataEvent;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;

/**
 * Events web and React Native pages send to the app, under the page's name for them: the native
 * screens hear them on the UI bus, the stores on the network bus. The payload is the page's request.
 * An app event also reaches the app's processor registered for it (WebRegister), a posted event the
 * plug-ins' listeners on the SDK's event bus (as a DataEvent).
 */
public class AppNotifyModule implements NotifyBridge2 {

    private final ShopeeApplication app;

    public AppNotifyModule(ShopeeApplication app) {
        this.app = app;
    }

    @Override
    public void postEvent(String eventName, JsonObject event) {
        EventBus.post(eventName, new EventBusEvent(event), EventBus.BusType.NETWORK_BUS);
        ShopeeSdk.getEventBus().dispatch(eventName, new DataEvent(event));
    }

    @Override
    public void notifyAppEvent(String eventName, JsonObject event) {
        EventBus.post(eventName, new EventBusEvent(event), EventBus.BusType.UI_BUS);
        WebRegister.process(eventName, event);
    }
}
