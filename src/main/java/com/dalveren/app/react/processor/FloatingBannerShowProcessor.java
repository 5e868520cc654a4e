/*
 * Turns a web call into a "will show" signal for the home floating banner. The JSON payload is
 * parsed with the shared Gson instance into a FloatingWindowShowMessage. A handler from the
 * application component then posts that message as the data of a "HOME_FLOATING_BANNER_WILL_SHOW"
 * event on the network bus.
 */
package com.dalveren.app.react.processor;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.processor.WebProcessor;
import com.dalveren.app.web.protocol.notification.FloatingWindowShowMessage;

public class FloatingBannerShowProcessor extends WebProcessor {
    public FloatingBannerShowProcessor() {}

    public FloatingBannerShowHandler getHandler() {
        return ShopeeApplication.get().getAppComponent()
            .reactHomeFloatingBannerWillShowProcessor();
    }

    public static class FloatingBannerShowHandler {
        public FloatingBannerShowHandler(NetworkEventBus appComponent) {

        }

        void dispatchShow(FloatingWindowShowMessage message) {
            EventBus.post("HOME_FLOATING_BANNER_WILL_SHOW", new EventBusEvent(message), EventBus.BusType.NETWORK_BUS);
        }
    }
    @Override
    public void onProcess(JsonElement object) {
        // When the payload is a JSON null, Gson returns null, and the event is then posted with
        // null data.
        FloatingWindowShowMessage message =
            WebRegister.GSON.fromJson(object, FloatingWindowShowMessage.class);

        getHandler().dispatchShow(message);
    }

}
