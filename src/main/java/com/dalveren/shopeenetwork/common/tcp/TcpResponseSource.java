package com.dalveren.shopeenetwork.common.tcp;

public interface TcpResponseSource {
    /**
     * Returns a TcpConnection, not a TcpResponse.
     */
    TcpConnection getResponse();
}
