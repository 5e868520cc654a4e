package com.ixtefen.android.appkit.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.appkit.logging.LogSettings;
import com.ixtefen.android.appkit.logging.Logger2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named events on two buses: NETWORK_BUS for results of requests and stores, UI_BUS for what
 * views tell each other. A listener registered under a name on one bus gets every event posted
 * under that name on that bus, on the main thread: right away when posted from the main thread,
 * otherwise through the main looper. A listener is held once per name however often it registers.
 */
public final class EventBus {

    public enum BusType {
        NETWORK_BUS,
        UI_BUS
    }

    private static final Map<BusType, Map<String, List<EventBusListener>>> LISTENERS = new EnumMap<>(BusType.class);
    private static Handler mainHandler;

    private EventBus() {
    }

    public static void register(String name, EventBusListener listener, BusType type) {
        if (listener == null) {
            return;
        }
        synchronized (LISTENERS) {
            Map<String, List<EventBusListener>> byName = LISTENERS.get(type);
            if (byName == null) {
                byName = new HashMap<>();
                LISTENERS.put(type, byName);
            }
            List<EventBusListener> list = byName.get(name);
            if (list == null) {
                list = new ArrayList<>();
                byName.put(name, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public static void unregister(String name, EventBusListener listener, BusType type) {
        synchronized (LISTENERS) {
            Map<String, List<EventBusListener>> byName = LISTENERS.get(type);
            List<EventBusListener> list = byName == null ? null : byName.get(name);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    byName.remove(name);
                }
            }
        }
    }

    public static void post(final String name, final EventBusEvent event, BusType type) {
        final List<EventBusListener> targets;
        synchronized (LISTENERS) {
            Map<String, List<EventBusListener>> byName = LISTENERS.get(type);
            List<EventBusListener> list = byName == null ? null : byName.get(name);
            targets = list == null ? null : new ArrayList<>(list);
        }
        if (LogSettings.debug) {
            Logger2.debug("EventBus post %s on %s to %d listener(s)", name, type, targets == null ? 0 : targets.size());
        }
        if (targets == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(name, type, targets, event);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    deliver(name, type, targets, event);
                }
            });
        }
    }

    /** A listener unregistered after the post (before the main thread got to it) no longer gets the event. */
    private static void deliver(String name, BusType type, List<EventBusListener> targets, EventBusEvent event) {
        for (EventBusListener listener : targets) {
            synchronized (LISTENERS) {
                Map<String, List<EventBusListener>> byName = LISTENERS.get(type);
                List<EventBusListener> list = byName == null ? null : byName.get(name);
                if (list == null || !list.contains(listener)) continue;
            }
            listener.onEvent(event);
        }
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void subscribe(String name, EventBusListener listener, BusType type) {
        register(name, listener, type);
    }

    public static void addListener(String name, EventBusListener listener, BusType type) {
        register(name, listener, type);
    }

    public static void registerListener(String name, EventBusListener listener, BusType type) {
        register(name, listener, type);
    }

    public static void unsubscribe(String name, EventBusListener listener, BusType type) {
        unregister(name, listener, type);
    }

    public static void removeListener(String name, EventBusListener listener, BusType type) {
        unregister(name, listener, type);
    }

    public static void unregisterListener(String name, EventBusListener listener, BusType type) {
        unregister(name, listener, type);
    }

    public static void sendEvent(String name, EventBusEvent event, BusType type) {
        post(name, event, type);
    }
}
