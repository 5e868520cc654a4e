package com.ixbevo.network.gateway.log;

/**
 * Writes a request or response body into the log; returns false for bodies it does not handle,
 * so the next formatter is tried.
 */
public interface LogFormatter {
    boolean format(StringBuilder sb, Object object);
}
