/*
 * Pairs a packet with an error code. The one-argument constructor marks success by setting
 * TCPError.NONE, the value callers compare against to tell success from failure.
 */
package com.ixtefen.oktcp;

import com.ixtefen.tcpcore.Packet;
import com.ixtefen.tcpcore.exception.TCPError;

public class Reply {
    private Packet message;
    private TCPError error;

    public Reply(Packet message) {
        this.message = message;
        this.error = TCPError.NONE;
    }

    public TCPError getError() {
        return error;
    }

    public Packet getMessage() {
        return message;
    }

    public Reply(Packet message, TCPError error) {
        this.message = message;
        this.error = error;
    }
}
