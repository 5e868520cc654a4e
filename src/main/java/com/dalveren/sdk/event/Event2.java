package com.dalveren.sdk.event;

/**
 * An event sent through {@link EventBus2}; listeners check its type for the payload it carries.
 */
public abstract class Event2 {
}
