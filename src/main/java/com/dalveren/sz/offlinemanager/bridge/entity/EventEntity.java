/*
 * Carries an event name and JSON payload from OfflineBridgeManager.postEvent over EventBus to
 * OfflineBridgeModule.onNotifyJs, which emits it to the page.
 */
package com.dalveren.sz.offlinemanager.bridge.entity;

import com.google.gson.JsonObject;
import com.dalveren.sdk.bean.BaseBean;

public class EventEntity extends BaseBean {

    private String handleName;
    private JsonObject eventData;

    public EventEntity(String handleName, JsonObject eventData) {
        this.handleName = handleName;
        this.eventData = eventData;
    }

    public JsonObject getEventData() {
        return eventData;
    }

    public String getHandleName() {
        return handleName;
    }
}
