/*
 * A connection delegate and listener that also decides whether to reconnect after a disconnection.
 */
package com.ixtefen.oktcp;

import com.ixtefen.tcpcore.ConnectionDelegate;
import com.ixtefen.tcpcore.exception.TCPError;

public interface ClientListener extends ConnectionDelegate, ConnectionListener {

    RetryDecision decideRetry(TCPError disconnectionError);
}
