/*
 * Defines the contract for one header scheme: a factory either returns a processor for a request
 * or declines with null. The processor then builds the outgoing headers and reads the code,
 * messages and server time from the response.
 */
package com.ixbevo.network.gateway.processor.header;

import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestData;

import java.util.Map;

public interface HeaderProcessor {

    interface HeaderProcessorFactory {
        HeaderProcessor create(RequestData request);
    }

    int getBusinessCode(GatewayResponse response);

    String getMessage(GatewayResponse response);

    String getErrorMessage(GatewayResponse response);

    long getServerTime(GatewayResponse response);

    Map<String, String> buildHeaders(RequestData request);

}
