/*
 * Callbacks for the connection coming up and for it dropping with an error.
 */
package com.ixtefen.oktcp;

import com.ixtefen.tcpcore.exception.TCPError;

public interface ConnectionListener {
    void onConnected();
    void onDisconnected(TCPError error);
}
