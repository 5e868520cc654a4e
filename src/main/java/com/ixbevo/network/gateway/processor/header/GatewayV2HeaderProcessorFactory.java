/*
 * Implements an alternate header scheme for requests that config.isExcludedPath matches. It writes
 * X-* request headers and reads the business code and a millisecond timestamp from X-* response
 * headers. The factory gives each matched request a new GatewayV2HeaderProcessor over the shared
 * config. Under this scheme both message accessors return null.
 */
package com.ixbevo.network.gateway.processor.header;

import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.util.GatewayLog;
import com.ixbevo.network.gateway.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class GatewayV2HeaderProcessorFactory implements HeaderProcessor.HeaderProcessorFactory {

    private final GatewayConfig config;

    public GatewayV2HeaderProcessorFactory(GatewayConfig config) {
        this.config = config;
    }

    @Override
    public HeaderProcessor create(RequestData request) {
        // Non-excluded paths return null here, since those are the ones
        // GatewayHeaderProcessorFactory serves.
        if (!config.isExcludedPath(request.getRequestMethod())) {
            return null;
        }
        return new GatewayV2HeaderProcessor(config);
    }

    public static class GatewayV2HeaderProcessor implements HeaderProcessor {

        private final GatewayConfig config;

        public GatewayV2HeaderProcessor(GatewayConfig config) {
            this.config = config;
        }

        @Override
        public int getBusinessCode(GatewayResponse response) {
            int code = 0;
            // A missing, empty or non-numeric X-Resp-Code yields 0, and only the parse failure is
            // logged.
            try {
                String codeStr = response.getHeader("X-Resp-Code");
                if (!StringUtils2.isEmpty(codeStr)) {
                    code = Integer.parseInt(codeStr);
                }
            } catch (Exception e) {
                GatewayLog.warn("GatewayV2HeaderProcessorFactory", "can't get business code from header");
            }
            return code;
        }

        @Override
        public String getMessage(GatewayResponse response) {
            return null;
        }

        @Override
        public String getErrorMessage(GatewayResponse response) {
            return null;
        }

        @Override
        public long getServerTime(GatewayResponse response) {
            long time = 0;
            try {
                String timestamp = response.getHeader("X-Timestamp-Ms");
                if (!StringUtils2.isEmpty(timestamp)) {
                    time = Long.parseLong(timestamp);
                }
            } catch (Exception e) {
                GatewayLog.warn("GatewayV2HeaderProcessorFactory", "can't get server time from header");
            }
            // Converts milliseconds to whole seconds by integer division: 2500 gives 2, and a
            // missing or bad header gives 0.
            return time / 1000;
        }

        @Override
        public Map<String, String> buildHeaders(RequestData request) {
            Map<String, String> headers = new HashMap<>();
            long timeout = request.getTimeout();
            if (timeout > 0) {
                // Unlike the native scheme, the timeout goes out unconverted in milliseconds,
                // under the same header name the response timestamp is read from.
                headers.put("X-Timestamp-Ms", String.valueOf(timeout));
            }
            String path = null;
            String uri = request.getRequestMethod();
            if (!StringUtils2.isEmpty(uri)) {
                path = config.encode(uri);
            }
            if (!StringUtils2.isEmpty(path)) {
                headers.put("X-Token", path);
            }
            // X-Client-Id comes from the device id and, like X-Token, is omitted when empty, so
            // the returned map may be empty.
            String deviceId = config.getDeviceId();
            if (!StringUtils2.isEmpty(deviceId)) {
                headers.put("X-Client-Id", deviceId);
            }

            return headers;
        }

    }

}
