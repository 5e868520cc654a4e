package com.dalveren.app.react;

import com.facebook.react.bridge.Promise;

/**
 * Keeps the promise of a login that a React page started until the login screen answers it.
 * Setting a new callback, or clearing it with null (the login screen does so when the user
 * backs out), answers the one still waiting: it is rejected as cancelled, so the page does not
 * wait for ever.
 */
public final class ReactAuthHelper {
    private static Promise pendingCallback;

    private ReactAuthHelper() {
    }

    public static synchronized void setPendingCallback(Promise callback) {
        if (pendingCallback != null && pendingCallback != callback) {
            pendingCallback.reject("cancelled", "The login was left before it answered");
        }
        pendingCallback = callback;
    }
}
