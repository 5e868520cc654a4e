/*
 * Turns a web call into a refresh signal for the Me feeds page. The JSON payload is ignored. The
 * handler, obtained from the application component, posts the meFeedsPageUpdated channel on the
 * network bus reached through the NetworkEventBus it holds.
 */
package com.dalveren.app.react.processor;

import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.web.processor.WebProcessor;

public class MeFeedsPageUpdateProcessor extends WebProcessor {
    public MeFeedsPageUpdateProcessor() {}

    public MeFeedsPageUpdateHandler getHandler() {
        return ShopeeApplication.get().getAppComponent()
                .reactMeFeedsPageUpdateProcessor();
    }

    public static class MeFeedsPageUpdateHandler {
        private final NetworkEventBus appComponent;

        public MeFeedsPageUpdateHandler(NetworkEventBus appComponent) {
            this.appComponent = appComponent;
        }

        void refresh() {
            // The channel is posted without setting any data first.
            appComponent.getNetworkBus().meFeedsPageUpdated.post();
        }
    }
    @Override
    public void onProcess(JsonElement object) {
        getHandler().refresh();
    }

}
