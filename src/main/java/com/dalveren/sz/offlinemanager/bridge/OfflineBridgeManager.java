/*
 * Process-wide entry point for the offline bridge. It builds OfflineBridgeModule instances wired
 * back to itself and forwards their requests to the handler given to setRequestHandler. It also
 * posts events on the default EventBus, which visible modules relay to the web page.
 */
package com.dalveren.sz.offlinemanager.bridge;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalveren.sz.offlinemanager.bridge.entity.EventEntity;

import org.greenrobot.eventbus.EventBus;

public class OfflineBridgeManager implements OfflineBridgeModule.RequestHandler {


    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * makes that thread-safe.
     */
    private static final class SingletonHolder {
        private static final OfflineBridgeManager instance = new OfflineBridgeManager();
    }

    public static OfflineBridgeManager getInstance() {
        return SingletonHolder.instance;
    }

    private OfflineBridgeManager() {
    }

    private OfflineBridgeModule.RequestHandler requestHandler;

    @Override
    public JsonObject handle(WebOfflineRequest request) {

        // With no handler registered, the page still gets a success response carrying an empty
        // object.
        if (requestHandler != null) {
            return requestHandler.handle(request);
        }
        return new JsonObject();
    }

    public OfflineBridgeModule createModule(Context context) {
        return new OfflineBridgeModule(context, this);
    }

    public void postEvent(String handleName, JsonObject eventData) {
        EventBus.getDefault().post(new EventEntity(handleName, eventData));
    }

    public void setRequestHandler(OfflineBridgeModule.RequestHandler requestHandler) {
        this.requestHandler = requestHandler;
    }

}
