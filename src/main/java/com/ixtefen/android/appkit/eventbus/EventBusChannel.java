package com.ixtefen.android.appkit.eventbus;

/**
 * One named event with a typed payload: {@link #setData} keeps the value, {@link #post} sends it
 * on the channel's bus to the listeners registered under the channel's name.
 */
public class EventBusChannel<T> {
    private final String name;
    private final EventBus.BusType busType;
    private T data;

    public EventBusChannel(String name, EventBus.BusType busType) {
        this.name = name;
        this.busType = busType;
    }

    public EventBusChannel<T> setData(T data) {
        this.data = data;
        return this;
    }

    public EventBusChannel<T> setValue(T data) {
        return setData(data);
    }

    public EventBusChannel<T> setItems(T data) {
        return setData(data);
    }

    public void post() {
        EventBus.post(name, new EventBusEvent(data), busType);
    }

    public void send() {
        post();
    }

    public void fire() {
        post();
    }

    public void dispatch() {
        post();
    }

    public void publish() {
        post();
    }

    public void notifyObservers() {
        post();
    }
}
