package com.dalveren.app.util;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

/**
 * The app's network event bus: registerNetworkCallback posts an event under a tag, subscribe and
 * unregister add and remove listeners. Every call passes EventBus.BusType.NETWORK_BUS, so
 * callbacks registered here must be removed with that same bus type.
 */
public class NetworkEventBus {
    public void registerNetworkCallback(String tag, EventBusEvent callback) {
        EventBus.post(tag, callback, EventBus.BusType.NETWORK_BUS);
    }

    /** Presenters hand their listener to this name as well: it subscribes the listener. */
    public void registerNetworkCallback(String tag, EventBusListener callback) {
        subscribeNetworkCallback(tag, callback);
    }

    /** Posts data under the tag on the network bus; data that is no EventBusEvent is wrapped in one. */
    public void post(String tag, Object data) {
        EventBusEvent event = data instanceof EventBusEvent ? (EventBusEvent) data : new EventBusEvent(data);
        EventBus.post(tag, event, EventBus.BusType.NETWORK_BUS);
    }

    /** The network bus's channels (the name the login processor and chat interactors use). */
    public NetworkBus getChannels() {
        return NetworkBus.get();
    }

    public NetworkBus channels() {
        return NetworkBus.get();
    }

    public NetworkBus getNetworkBus() {
        return NetworkBus.get();
    }

    /** The network bus's channels (the name some interactors use). */
    public NetworkBus getBus() {
        return NetworkBus.get();
    }

    public NetworkBus getEvents() {
        return NetworkBus.get();
    }

    public NetworkBus events() {
        return NetworkBus.get();
    }

    public void unregisterNetworkCallback(String tag, EventBusListener callback) {
        EventBus.unregister(tag, callback, EventBus.BusType.NETWORK_BUS);
    }

    public void subscribeNetworkCallback(String tag, EventBusListener callback) {
        EventBus.register(tag, callback, EventBus.BusType.NETWORK_BUS);
    }
}
