package com.dalveren.sdk.event;

/**
 * Receives the events {@link EventBus2} dispatches under the names it listens to.
 */
public interface EventListener2 {

    void onEvent(Event2 event);
}
