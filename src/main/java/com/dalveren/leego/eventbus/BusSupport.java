package com.dalveren.leego.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/** The engine's event bus: handlers register for an event type; posted events reach them on the main thread. */
public class BusSupport {
    private final List<EventHandlerWrapper> handlers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventHandlerWrapper wrapEventHandler(String type, String producer, Object subscriber, String action) {
        return new EventHandlerWrapper(type, producer, subscriber, action);
    }

    public static Event obtainEvent(String type, String sourceId, ArrayMap<String, String> args, Object eventContext) {
        Event event = new Event();
        event.type = type;
        event.sourceId = sourceId;
        event.args = args != null ? args : new ArrayMap<>();
        event.eventContext = eventContext;
        return event;
    }

    public synchronized void register(EventHandlerWrapper handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void unregister(EventHandlerWrapper handler) {
        handlers.remove(handler);
    }

    /** Delivers the event to each handler that takes it; from another thread the delivery is posted to the main thread. */
    public boolean post(final Event event) {
        if (event == null) return false;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            mainHandler.post(() -> dispatch(event));
        }
        return true;
    }

    private void dispatch(Event event) {
        List<EventHandlerWrapper> targets = new ArrayList<>();
        synchronized (this) {
            for (EventHandlerWrapper handler : handlers) {
                if (handler.accepts(event)) targets.add(handler);
            }
        }
        for (EventHandlerWrapper handler : targets) {
            handler.handleEvent(event);
        }
        event.recycle();
    }
}
