package com.ixtefen.android.appkit.eventbus;

/**
 * A listener whose callback is {@link #handle}; it registers like any {@link EventBusListener}.
 */
public abstract class EventBusHandler implements EventBusListener {

    public abstract void handle(EventBusEvent event);

    @Override
    public final void onEvent(EventBusEvent event) {
        handle(event);
    }
}
