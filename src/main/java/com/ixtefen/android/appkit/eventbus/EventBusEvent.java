package com.ixtefen.android.appkit.eventbus;

/**
 * The payload carried by one post on the {@link EventBus}. Listeners read {@link #data} and cast
 * it to the type the event's name promises.
 */
public class EventBusEvent {
    public Object data;

    public EventBusEvent() {
    }

    public EventBusEvent(Object data) {
        this.data = data;
    }
}
