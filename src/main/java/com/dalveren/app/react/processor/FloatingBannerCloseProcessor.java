/*
 * Turns a web call into a "will close" signal for the home floating banner. The JSON payload is
 * ignored. The handler, fetched from the application component on each call, posts an empty event
 * named "HOME_FLOATING_BANNER_WILL_CLOSE" on the network bus.
 */
package com.dalveren.app.react.processor;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.web.processor.WebProcessor;

public class FloatingBannerCloseProcessor extends WebProcessor {
    public FloatingBannerCloseProcessor() {}

    /**
     * Resolved from the application component on every call rather than cached in this processor.
     */
    public FloatingBannerCloseHandler getHandler() {
        return ShopeeApplication.get().getAppComponent()
            .reactHomeFloatingBannerWillCloseProcessor();
    }

    public static class FloatingBannerCloseHandler {
        public FloatingBannerCloseHandler(NetworkEventBus appComponent) {

        }

        void dispatchClose() {
            EventBus.post("HOME_FLOATING_BANNER_WILL_CLOSE", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    }
    @Override
    public void onProcess(JsonElement object) {
        getHandler().dispatchClose();
    }

}
