/*
 * Forwards the home page's list-view mount notice from the web bridge. The JSON payload is parsed
 * with the shared Gson instance into a PageRecyclerViewDidMountMessage. A handler from the
 * application component posts that message as the data of a "REACT_HOME_PAGE_RV_DID_MOUNT" event
 * on the network bus.
 */
package com.dalveren.app.react.processor;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.processor.WebProcessor;
import com.dalveren.app.web.protocol.notification.PageRecyclerViewDidMountMessage;

public class PageRecyclerViewMountProcessor extends WebProcessor {
    public PageRecyclerViewMountProcessor() {
    }

    public PageRecyclerViewMountHandler getHandler() {
        return ShopeeApplication.get().getAppComponent()
                .reactHomePageRecyclerViewMountProcessor();
    }

    public static class PageRecyclerViewMountHandler {

        public PageRecyclerViewMountHandler(NetworkEventBus appComponent) {

        }

        void dispatchMount(PageRecyclerViewDidMountMessage message) {
            // Uses the static EventBus with a string key, the same mechanism the floating-banner
            // processors use, rather than a typed channel.
            EventBus.post("REACT_HOME_PAGE_RV_DID_MOUNT", new EventBusEvent(message), EventBus.BusType.NETWORK_BUS);
        }
    }

    @Override
    public void onProcess(JsonElement object) {
        // A JSON null payload parses to null, and the event is then posted with null data.
        PageRecyclerViewDidMountMessage message =
                WebRegister.GSON.fromJson(object, PageRecyclerViewDidMountMessage.class);

        getHandler().dispatchMount(message);
    }

}
