/*
 * Builds gateway request headers and reads the business code, messages and server time back from
 * a-rsp-* response headers, for requests that config.isExcludedPath does not match. Each such
 * request gets a new NativeHeaderProcessor over the shared GatewayConfig, which supplies every
 * header value except the OS fields. Numeric header reads never throw: a missing, empty or
 * unparsable value yields 0.
 */
package com.ixbevo.network.gateway.processor.header;

import android.os.Build;
import android.text.TextUtils;

import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.util.GatewayLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GatewayHeaderProcessorFactory implements HeaderProcessor.HeaderProcessorFactory {

    private final GatewayConfig config;

    public GatewayHeaderProcessorFactory(GatewayConfig config) {
        this.config = config;
    }

    @Override
    public HeaderProcessor create(RequestData request) {
        // Excluded paths get no processor here (null), the opposite test to
        // GatewayV2HeaderProcessorFactory.create, so for one config and method the two factories
        // take different cases.
        if (config.isExcludedPath(request.getRequestMethod())) {
            return null;
        }
        return new NativeHeaderProcessor(config);
    }

    public static class NativeHeaderProcessor implements HeaderProcessor {

        private final GatewayConfig config;

        public NativeHeaderProcessor(GatewayConfig config) {
            this.config = config;
        }

        private String appVersionName() {
            String appVersion = config.getAppVersion();
            if (TextUtils.isEmpty(appVersion)) {
                return "";
            }
            // Keeps the part before the first dash, so "1.2.3-beta" gives "1.2.3". The length
            // check matters because split drops trailing empty strings: "-" yields an empty array,
            // and then the whole string "-" is returned.
            String[] split = appVersion.split("-");
            return split.length > 0 ? split[0] : appVersion;
        }

        private String getSign() {
            return "";
        }

        private String formatSeconds(long millis) {
            // Truncates rather than rounds: 1500 becomes "1" and 999 becomes "0".
            return String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis));
        }

        private boolean isNativeChannel(String channel) {
            return "APA-NATIVE".equals(channel);
        }

        @Override
        public int getBusinessCode(GatewayResponse response) {
            int code = 0;
            // A missing or empty a-rsp-code leaves 0. A non-numeric value such as "abc" throws
            // inside the try, is logged and also returns 0, so callers cannot tell these cases
            // apart.
            try {
                String codeStr = response.getHeader("a-rsp-code");
                if (!TextUtils.isEmpty(codeStr)) {
                    code = Integer.parseInt(codeStr);
                }
            } catch (Exception e) {
                GatewayLog.warn("GatewayHeaderProcessorFactory", "can't get business code from header");
            }
            return code;
        }

        @Override
        public String getMessage(GatewayResponse response) {
            return response.getHeader("a-rsp-msg");
        }

        @Override
        public String getErrorMessage(GatewayResponse response) {
            return response.getHeader("a-rsp-err-msg");
        }

        @Override
        public long getServerTime(GatewayResponse response) {
            long time = 0;
            try {
                // This has the same fallback as getBusinessCode, and the parsed value is returned
                // without any unit conversion.
                String timestamp = response.getHeader("a-rsp-timestamp");
                if (!TextUtils.isEmpty(timestamp)) {
                    time = Long.parseLong(timestamp);
                }
            } catch (Exception e) {
                GatewayLog.warn("GatewayHeaderProcessorFactory", "can't get server time from header");
            }
            return time;
        }

        @Override
        public Map<String, String> buildHeaders(RequestData request) {
            Map<String, String> headers = new HashMap<>();
            // The timeout is treated as milliseconds and sent in seconds under A-TimeStamp. A zero
            // or negative timeout leaves the header out.
            long timeout = request.getTimeout();
            if (timeout > 0) {
                headers.put("A-TimeStamp", formatSeconds(timeout));
            }
            String path = null;
            String uri = request.getRequestMethod();
            if (!TextUtils.isEmpty(uri)) {
                // A-Token carries config.encode of the getRequestMethod value. It is omitted when
                // that value or its encoding is empty.
                path = config.encode(uri);
            }
            if (!TextUtils.isEmpty(path)) {
                headers.put("A-Token", path);
            }
            headers.put("A-OS", "2");
            headers.put("A-OSVer", String.valueOf(Build.VERSION.SDK_INT));
            headers.put("A-AppVer", appVersionName());
            headers.put("A-AppVerCode", String.valueOf(config.getMaxRetries()));
            String sign = getSign();
            if (!TextUtils.isEmpty(sign)) {
                headers.put("A-Sign", sign);
            }
            String lang = config.getClientId();
            // A-Lang and A-From are always present, with null sent as an empty string. A-Sign,
            // A-Channel and A-Sdk-Ver are added only when non-empty.
            headers.put("A-Lang", lang == null ? "" : lang);
            String apiKey = config.getApiKey();
            String channel = config.getBaseUrl();
            // A-Channel, taken from getBaseUrl, is sent only when getApiKey equals "APA-NATIVE".
            if (!TextUtils.isEmpty(channel) && isNativeChannel(apiKey)) {
                headers.put("A-Channel", channel);
            }
            headers.put("A-From", apiKey == null ? "" : apiKey);
            String sdkVersion = config.getSessionId();
            if (!TextUtils.isEmpty(sdkVersion)) {
                headers.put("A-Sdk-Ver", sdkVersion);
            }
            return headers;
        }

    }

}
