/*
 * Holds the gateway's settings as a snapshot built through a nested builder, along with a fixed
 * set of request paths and an optional hook into LocalConfigManager. The builder's setters only
 * store values and return the builder for chaining. build hands the builder to the private
 * constructor, which copies each field once. Client, auth and user tokens are kept as ValueSource
 * objects and read on every getter call. Path checks consult either the built-in set or the local
 * config manager.
 */
package com.ixbevo.network.gateway.manager;

import com.ixbevo.network.gateway.api.Resolver;
import com.ixbevo.network.gateway.api.ValueSource;
import com.ixbevo.network.gateway.util.StringUtils2;

import java.util.HashSet;
import java.util.Set;

public class GatewayConfig {

    /**
     * Mutable collector for the settings. Unset strings and sources stay null and unset ints stay
     * 0, and these defaults pass straight into the built config.
     */
    public static class GatewayConfigBuilder {

        private String baseUrl;

        private String platform;

        /**
         * Kept as sources rather than strings: getClientId, getAuthToken and getUserToken call
         * getValue each time, so the config reports whatever the source yields at that moment.
         */
        private ValueSource clientId;

        private ValueSource authToken;

        /**
         * Optional; when left null, encode returns an empty string for any input.
         */
        private Resolver encoder;

        private String deviceId;

        private String locale;

        private String region;

        private String appVersion;

        /**
         * Stays 0 unless set. SecurityManager turns this value into the limit on how long threads
         * wait for a key exchange.
         */
        private int timeoutMillis;

        private int maxConnections;

        private int keepAliveSeconds;

        private String sessionId;

        private ValueSource userToken;

        private String apiKey;

        private int maxRetries;

        /**
         * Optional; without it, the built config's local-config methods report false and change
         * nothing.
         */
        private LocalConfigManager localConfigManager;

        public GatewayConfigBuilder() {
        }

        /**
         * A builder may be built more than once. Each config copies the builder's values at that
         * moment, so later setter calls don't change configs already built.
         */
        public GatewayConfig build() {
            return new GatewayConfig(this);
        }

        /**
         * Setters check nothing and accept null; the last call for a field wins.
         */
        public GatewayConfigBuilder setClientId(final ValueSource clientId) {
            this.clientId = clientId;
            return this;
        }

        public GatewayConfigBuilder setLocalConfigManager(final LocalConfigManager manager) {
            this.localConfigManager = manager;
            return this;
        }

        public GatewayConfigBuilder setAuthToken(final ValueSource authToken) {
            this.authToken = authToken;
            return this;
        }

        public GatewayConfigBuilder setMaxConnections(final int maxConnections) {
            this.maxConnections = maxConnections;
            return this;
        }

        public GatewayConfigBuilder setUserToken(final ValueSource userToken) {
            this.userToken = userToken;
            return this;
        }

        public GatewayConfigBuilder setSessionId(final String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public GatewayConfigBuilder setRegion(final String region) {
            this.region = region;
            return this;
        }

        public GatewayConfigBuilder setEncoder(final Resolver encoder) {
            this.encoder = encoder;
            return this;
        }

        public GatewayConfigBuilder setKeepAliveSeconds(final int keepAliveSeconds) {
            this.keepAliveSeconds = keepAliveSeconds;
            return this;
        }

        public GatewayConfigBuilder setAppVersion(final String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public GatewayConfigBuilder setMaxRetries(final int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public GatewayConfigBuilder setBaseUrl(final String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public GatewayConfigBuilder setDeviceId(final String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public GatewayConfigBuilder setTimeoutMillis(final int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public GatewayConfigBuilder setLocale(final String locale) {
            this.locale = locale;
            return this;
        }

        public GatewayConfigBuilder setApiKey(final String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public GatewayConfigBuilder setPlatform(final String platform) {
            this.platform = platform;
            return this;
        }
    }

    /**
     * Each field is final and assigned once in the constructor. Only the values behind the sources
     * and the local manager's set can change after build.
     */
    private final String baseUrl;

    private final String platform;

    private final ValueSource clientId;

    private final ValueSource authToken;

    private final Resolver encoder;

    private final String deviceId;

    private final String locale;

    private final String region;

    private final int timeoutMillis;

    private final int maxConnections;

    private final int keepAliveSeconds;

    private final String sessionId;

    private final ValueSource userToken;

    private final String apiKey;

    private final String appVersion;

    private final int maxRetries;

    private final LocalConfigManager localConfigManager;

    /**
     * Filled in the constructor. isExcludedPath tests exact string membership, so an added query
     * string, a trailing slash or a different letter case doesn't match.
     */
    private final Set<String> knownPaths = new HashSet<String>();

    /**
     * Fills knownPaths first, then copies every builder field. Nothing is validated, so a null
     * base URL or zero limits are accepted here.
     */
    private GatewayConfig(final GatewayConfigBuilder builder) {
        this.knownPaths.add("/user/v1/app/login");
        this.knownPaths.add("/user/v1/spw/login");
        this.knownPaths.add("/user/v1/web/login");
        this.knownPaths.add("/user/v1/app/logout");
        this.knownPaths.add("/user/v1/app/token/refresh");
        this.knownPaths.add("/user/v1/spw/token/refresh");
        this.knownPaths.add("/user/v1/device/list");
        this.knownPaths.add("/user/v1/oauth2/app_info/get");
        this.knownPaths.add("/user/v1/oauth2/authorize");
        this.knownPaths.add("/user/v1/pending-guide-processes/get");
        this.knownPaths.add("/user/v1/user-pending-guide-processes/get");
        this.knownPaths.add("/user/v1/address/config/get");
        this.knownPaths.add("/user/v1/address/list");
        this.knownPaths.add("/user/v1/address/add");
        this.knownPaths.add("/user/v1/address/remove");
        this.knownPaths.add("/user/v1/address/update");
        this.knownPaths.add("/user/v1/email/set");
        this.knownPaths.add("/user/v1/verify-email/send");
        this.knownPaths.add("/user/v1/email/verify");
        this.knownPaths.add("/user/v1/terms/latest/get");
        this.knownPaths.add("/user/v1/terms/to-be-confirmed/get");
        this.knownPaths.add("/user/v1/terms/consent-status/update");
        this.knownPaths.add("/user/v1/avatar/upload/presigned-url/get");
        this.knownPaths.add("/user/v1/pin/set");
        this.knownPaths.add("/user/v1/pin/change/pre-check");
        this.knownPaths.add("/user/v1/pin/change");
        this.knownPaths.add("/user/v1/pin/forget/init");
        this.knownPaths.add("/user/v1/pin/forget/verify");
        this.knownPaths.add("/user/v1/pin/forget/set");
        this.knownPaths.add("/user/v1/pin/auth/precheck");
        this.knownPaths.add("/user/v1/pin/auth");
        this.knownPaths.add("/user/v1/pin/strength-check");
        this.knownPaths.add("/user/v1/bio/open");
        this.knownPaths.add("/user/v1/bio/close");
        this.knownPaths.add("/user/v1/auth-method/get");
        this.knownPaths.add("/user/v1/auth-scenario-config/get");
        this.knownPaths.add("/kyc/v1/liveness/ctrl-info/get");
        this.knownPaths.add("/kyc/v1/liveness/result/report");
        this.knownPaths.add("/kyc/v1/liveness/photos/collect");
        this.knownPaths.add("/kyc/v1/presigned-url/get");
        this.knownPaths.add("/base/v1/otp/send");
        this.knownPaths.add("/base/v1/otp/verify");
        this.knownPaths.add("/base/v1/otp/verifytoken");
        this.knownPaths.add("/base/v1/captcha/gen");
        this.knownPaths.add("/base/v1/captcha/verify");
        this.knownPaths.add("/base/v1/demo/sevicea");
        this.knownPaths.add("/base/v1/exchange_data");
        this.knownPaths.add("/base/v1/idservice/alloc");
        this.knownPaths.add("/wallet/v1/order/detail");
        this.knownPaths.add("/wallet/v1/transfer/balance");
        this.knownPaths.add("/wallet/v1/transfer/precheck");
        this.knownPaths.add("/wallet/v1/transfer/recent_contact/list");
        this.knownPaths.add("/wallet/v1/transfer/validate_amount");
        this.knownPaths.add("/wallet/v1/transfer/validate_receiver");
        this.knownPaths.add("/wallet/v1/transfer/ticket/create");
        this.knownPaths.add("/wallet/v1/transfer/order/create");
        this.knownPaths.add("/wallet/v1/transfer/order/get");
        this.knownPaths.add("/wallet/v1/transfer/virtual_card/list");
        this.knownPaths.add("/wallet/v1/transfer/virtual_card/category/list");
        this.knownPaths.add("/wallet/v1/transfer/promotion/query");
        this.knownPaths.add("/wallet/v1/transfer/recent_recipient/list");
        this.knownPaths.add("/wallet/v1/topup/eligibility_check");
        this.knownPaths.add("/wallet/v1/auto_topup/setting/get");
        this.knownPaths.add("/wallet/v1/auto_topup/setting/set");
        this.knownPaths.add("/wallet/v1/topup/amount_options");
        this.knownPaths.add("/wallet/v1/topup/option_page_info_with_precheck");
        this.knownPaths.add("/wallet/v1/topup/ticket/create");
        this.knownPaths.add("/wallet/v1/topup/order/create");
        this.knownPaths.add("/wallet/v1/topup/cancel/eligibility_check");
        this.knownPaths.add("/wallet/v1/topup/cancel");
        this.knownPaths.add("/wallet/v1/auto_topup/channel/get");
        this.knownPaths.add("/wallet/v1/remittance/ticket/create");
        this.knownPaths.add("/wallet/v1/remittance/order/create");
        this.knownPaths.add("/wallet/v1/withdraw/ticket/create");
        this.knownPaths.add("/wallet/v1/withdraw/order/create");
        this.knownPaths.add("/wallet/v1/remittance/eligibility/check");
        this.knownPaths.add("/wallet/v1/remittance/order/update_offline");
        this.knownPaths.add("/wallet/v1/remittance/order/check");
        this.knownPaths.add("/wallet/v1/withdrawal/eligibility/check");
        this.knownPaths.add("/merchant_wallet/v1/transfer/recent_contact/list");

        this.encoder = builder.encoder;
        this.clientId = builder.clientId;
        this.localConfigManager = builder.localConfigManager;
        this.platform = builder.platform;
        this.appVersion = builder.appVersion;
        this.userToken = builder.userToken;
        this.locale = builder.locale;
        this.region = builder.region;
        this.maxRetries = builder.maxRetries;
        this.baseUrl = builder.baseUrl;
        this.apiKey = builder.apiKey;
        this.sessionId = builder.sessionId;
        this.deviceId = builder.deviceId;
        this.authToken = builder.authToken;
        this.timeoutMillis = builder.timeoutMillis;
        this.maxConnections = builder.maxConnections;
        this.keepAliveSeconds = builder.keepAliveSeconds;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public String getLocale() {
        return locale;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * With no source set the result is an empty string, not null; getAuthToken and getUserToken
     * follow the same rule.
     */
    public String getClientId() {
        return clientId == null ? "" : clientId.getValue();
    }

    public String getAuthToken() {
        return authToken == null ? "" : authToken.getValue();
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public String getUserToken() {
        return userToken == null ? "" : userToken.getValue();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Delegates to the Resolver. With no encoder the result is an empty string whatever the input.
     */
    public String encode(final String data) {
        return encoder == null ? "" : encoder.resolve(data);
    }

    public int getKeepAliveSeconds() {
        return keepAliveSeconds;
    }

    /**
     * Null or empty paths always give false, on any platform. Example: "/base/v1/otp/send" with
     * platform "android" gives true, and "/foo" with "android" gives false. UrlResolver uses this
     * result to choose the address prefix.
     */
    public boolean isExcludedPath(final String path) {
        if (StringUtils2.isEmpty(path)) {
            return false;
        }

        boolean exist = false;
        // Both checks run under the config's monitor; the result only combines them, so their
        // order doesn't matter.
        synchronized (this) {
            if (this.knownPaths.contains(path)) {
                exist = true;
            }
            // on the "rn" platform every path counts as excluded
            if ("rn".equals(platform)) {
                exist = true;
            }
        }

        return exist;
    }

    /**
     * Asks LocalConfigManager whether the path was recorded, and the manager's first call loads
     * its stored set. An empty path, or a config built without a manager, gives false.
     */
    public boolean hasLocalConfig(final String path) {
        if (StringUtils2.isEmpty(path)) {
            return false;
        }

        if (localConfigManager != null) {
            return localConfigManager.hasEntry(path);
        }

        return false;
    }

    /**
     * Adds the path to the manager's set, which is written back in the background only if the path
     * was new. An empty path or a missing manager makes this a no-op.
     */
    public void recordLocalConfig(final String path) {
        if (StringUtils2.isEmpty(path)) {
            return;
        }

        if (localConfigManager != null) {
            localConfigManager.addEntry(path);
        }
    }

    /**
     * Mirror of recordLocalConfig: removes the path and writes back only if it was present; an
     * empty path or a missing manager does nothing.
     */
    public void removeLocalConfig(final String path) {
        if (StringUtils2.isEmpty(path)) {
            return;
        }

        if (localConfigManager != null) {
            localConfigManager.removeEntry(path);
        }
    }
}
