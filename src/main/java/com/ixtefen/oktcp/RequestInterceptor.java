package com.ixtefen.oktcp;

import com.ixtefen.oktcp.internal.ChainState;
import com.ixtefen.oktcp.internal.RequestHolder;

/**
 * Sees every submitted request before it is sent, in the order added, and its reply afterwards,
 * in reverse order; each may replace what it is given.
 */
public interface RequestInterceptor {
    RequestHolder interceptRequest(RequestHolder holder);

    ChainState interceptResponse(ChainState chain);
}
