package com.ixbevo.network.gateway.processor.request;

import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestData;

import java.io.IOException;

/**
 * Runs a gateway request synchronously. Cancellation is observed through isCanceled rather than by
 * a return value.
 */
public interface RequestProcessor {

    /**
     * execute request and parse response
     *
     * @param input the request to execute
     * @return the parsed response
     * @throws IOException There was an I/O problem with request or response
     */
    GatewayResponse execute(RequestData input) throws IOException;

    /**
     * whether the request has been canceled
     */
    boolean isCanceled();
}
