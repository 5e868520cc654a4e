/*
 * Receives status messages, either tagged with a Status or as plain info text.
 */
package com.ixtefen.reactpush.util;

public interface StatusLogger {
    void log(String message, Status status);
    void info(String message);
}
