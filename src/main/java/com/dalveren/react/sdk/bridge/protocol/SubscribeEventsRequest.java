package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The app events a page subscribes to or unsubscribes from.
 */
public class SubscribeEventsRequest extends JsonModel {

    @SerializedName("events")
    private List<String> events;

    public SubscribeEventsRequest() {
    }

    public SubscribeEventsRequest(List<String> events) {
        this.events = events;
    }

    public List<String> getEvents() {
        return events;
    }
}
