/*
 * Forwards a page-mounted notice from the web bridge. The JSON payload is parsed into a
 * PageDidMountMessage, and its react tag is posted on the network bus's pageDidMount channel. The
 * handler comes from the application component and holds the NetworkEventBus it reads the channel
 * from.
 */
package com.dalveren.app.react.processor;

import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.processor.WebProcessor;
import com.dalveren.react.sdk.bridge.protocol.PageDidMountMessage;

public class PageDidMountProcessor extends WebProcessor {
    public PageDidMountProcessor() {}

    public PageDidMountHandler getHandler() {
        return ShopeeApplication.get().getAppComponent()
                .reactPageDidMountProcessor();
    }

    public static class PageDidMountHandler {
        private final NetworkEventBus appComponent;

        public PageDidMountHandler(NetworkEventBus appComponent) {
            this.appComponent = appComponent;
        }

        void dispatchDidMount(PageDidMountMessage message) {
            // The channel carries the react tag (an Integer).
            EventBusChannel<Object> eventBusChannel = appComponent.getNetworkBus().pageDidMount;
            // Data must be set before post so listeners read this page's tag. Because the channel
            // object is shared, its data afterward remains whatever the latest mount set.
            eventBusChannel.setData(message.getReactTag());
            eventBusChannel.post();
        }
    }
    @Override
    public void onProcess(JsonElement object) {
        // The message is parsed with the shared Gson instance; a JSON null payload gives a null
        // message, which dispatchDidMount then dereferences.
        PageDidMountMessage message =
                WebRegister.GSON.fromJson(object, PageDidMountMessage.class);

        getHandler().dispatchDidMount(message);
    }

}
