/*
 * Delivers events by name to weakly held listeners, running each listener's onEvent as its own
 * task on the given executor. Because listeners are held through WeakReference, registering does
 * not keep one alive, and a collected listener is skipped at dispatch.
 */
package com.dalveren.sdk.event;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class EventBus2 {
    private ExecutorService executor;
    /**
     * Keyed by event name; an entry is dropped once its last listener is removed.
     */
    private Map<String, List<WeakReference<EventListener2>>> listeners;

    public EventBus2(ExecutorService executor) {
        this.executor = executor;
        this.listeners = new HashMap<>();
    }

    /**
     * Returns the first index whose referent equals the listener, or -1; cleared references give
     * null and so do not match.
     */
    private int indexOfListener(List<WeakReference<EventListener2>> listeners, EventListener2 listener) {
        int index = 0;
        for (WeakReference<EventListener2> wrapped : listeners) {
            EventListener2 l = wrapped.get();
            if (listener.equals(l)) return index;
            index++;
        }
        return -1;
    }

    public void dispatch(String name, final Event2 event) {
        List<WeakReference<EventListener2>> wrappedListeners = listeners.get(name);
        if (wrappedListeners != null) {
            for (WeakReference<EventListener2> wrapped : wrappedListeners) {
                final EventListener2 listener = wrapped.get();
                if (listener != null) {
                    executor.execute(new Runnable() {
                        public void run() {
                            try {
                                // Exceptions are caught here, so a failure in one listener stays
                                // inside its own task.
                                listener.onEvent(event);
                            } catch (Exception ignore) {}
                        }
                    });
                }
            }
        }
    }

    public void addListener(String name, EventListener2 listener) {
        List<WeakReference<EventListener2>> eventListeners = listeners.get(name);
        if (eventListeners == null) eventListeners = new ArrayList<>();
        int index = indexOfListener(eventListeners, listener);
        // Duplicates are ignored, so a listener registered twice under one name is called once per
        // dispatch.
        if (index == -1) eventListeners.add(new WeakReference<>(listener));
        listeners.put(name, eventListeners);
    }

    public void removeListener(String name, EventListener2 listener) {
        List<WeakReference<EventListener2>> eventListeners = listeners.get(name);
        if (eventListeners != null) {
            int index = indexOfListener(eventListeners, listener);
            if (index > -1) eventListeners.remove(index);
            if (eventListeners.size() == 0) listeners.remove(name);
        }
    }
}
