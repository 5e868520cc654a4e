package com.ixtefen.tcpcore.exception;

/**
 * Why a TCP request or connection ended. NONE means it succeeded.
 */
public enum TCPError {
    NONE,
    UNKNOWN,
    TIMEOUT,
    SOCKET_ERROR,
    UNKNOWN_HOST,
    CONNECTION_DROPPED,
    SENDING_FAILED,
    CLIENT_DROP_DISCONNECT
}
