package com.dalveren.sdk.util;

/**
 * Receives the result of an SDK call (for dialogs, the button that was pressed).
 */
public interface Callback2<T> {

    void onResult(T result);
}
