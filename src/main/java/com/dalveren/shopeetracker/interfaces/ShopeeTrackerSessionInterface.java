package com.dalveren.shopeetracker.interfaces;

/**
 * Told each time the tracker starts a new session.
 */
public interface ShopeeTrackerSessionInterface {
    void sessionIdChanged(String sessionId);
}
