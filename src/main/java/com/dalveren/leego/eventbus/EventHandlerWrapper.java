package com.dalveren.leego.eventbus;

import java.lang.reflect.Method;

/**
 * A handler for events of one type (and, when producer is set, one source): calls the subscriber's public
 * method named by action, which takes the Event.
 */
public class EventHandlerWrapper {
    public final String type;
    public final String producer;
    final Object subscriber;
    final String action;
    private Method method;

    EventHandlerWrapper(String type, String producer, Object subscriber, String action) {
        this.type = type;
        this.producer = producer;
        this.subscriber = subscriber;
        this.action = action;
    }

    boolean accepts(Event event) {
        return type.equals(event.type) && (producer == null || producer.equals(event.sourceId));
    }

    void handleEvent(Event event) {
        try {
            if (method == null) {
                method = subscriber.getClass().getMethod(action, Event.class);
            }
            method.invoke(subscriber, event);
        } catch (Exception e) {
            throw new IllegalStateException("cannot deliver " + type + " to " + action, e);
        }
    }
}
