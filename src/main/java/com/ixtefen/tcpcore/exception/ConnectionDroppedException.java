package com.ixtefen.tcpcore.exception;

import java.io.IOException;

/**
 * Thrown by packet readers when the stream ends or breaks in the middle of a packet; the
 * connection then reports the connection as dropped.
 */
public class ConnectionDroppedException extends IOException {
    public ConnectionDroppedException(Throwable cause) {
        super(cause);
    }
}
