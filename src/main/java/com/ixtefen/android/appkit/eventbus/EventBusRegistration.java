package com.ixtefen.android.appkit.eventbus;

/**
 * Adds and removes one subscriber's listeners: {@link #register}/{@link #unregister} for the
 * network bus, {@link #registerUI}/{@link #unregisterUI} for the UI bus.
 */
public interface EventBusRegistration {
    void register();

    void unregister();

    void registerUI();

    void unregisterUI();
}
