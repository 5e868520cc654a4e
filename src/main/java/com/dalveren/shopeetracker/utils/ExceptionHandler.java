package com.dalveren.shopeetracker.utils;

/**
 * Receives the errors the tracker catches.
 */
public interface ExceptionHandler {
    void onException(Throwable e);
}
