package com.dalveren.app.util;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusChannel;

/**
 * A channel of the network bus, with the other names the app's posting code uses for setting the
 * payload ({@code set}, {@code put}, {@code b}, {@code post(data)}) and for sending it ({@code flush},
 * {@code notifyChange}, {@code a}).
 */
public class NetworkChannel<T> extends EventBusChannel<T> {
    public NetworkChannel(String name) {
        super(name, EventBus.BusType.NETWORK_BUS);
    }

    public NetworkChannel<T> set(T data) {
        setData(data);
        return this;
    }

    public NetworkChannel<T> put(T data) {
        setData(data);
        return this;
    }

    public NetworkChannel<T> b(T data) {
        setData(data);
        return this;
    }

    /** Sets the payload; {@code dispatch} or {@code flush} sends it. */
    public NetworkChannel<T> post(T data) {
        setData(data);
        return this;
    }

    /** Sets the payload and sends it. */
    public void send(T data) {
        setData(data);
        post();
    }

    /** Drops the payload once its listeners have had it. */
    public void unsubscribeAll() {
        setData(null);
    }

    public void flush() {
        post();
    }

    public void notifyChange() {
        post();
    }

    public void a() {
        post();
    }
}
