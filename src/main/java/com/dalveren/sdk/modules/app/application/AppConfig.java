/*
 * Holds an app's startup settings in one object made through the nested Builder. Each setter
 * stores one value on the Builder and returns it for chaining, and build() hands the Builder to
 * the private constructor, which copies the values across. AppConfig gets only Lombok-generated
 * getters, so a built instance's fields cannot be changed from outside. Values never set keep Java
 * defaults: null for the strings and for callEnabled, false for debug.
 */
package com.dalveren.sdk.modules.app.application;

import lombok.Getter;

@Getter
public class AppConfig {

    private String appId;
    private String appVersion;
    private String deviceId;
    private String appName;
    private String appKey;
    private String channel;
    private String region;
    private String environment;
    private String language;
    private boolean debug;
    private String secret;
    private String extraInfo;
    /** Whether in-app calls are offered (the call plug-in's features); unset (null) counts as off. */
    private Boolean callEnabled;

    /**
     * Private, so AppConfig instances are made only through Builder.build(). Each kept value is
     * assigned once here and nowhere else in the class.
     */
    private AppConfig(Builder builder) {
        appId = builder.appId;
        appVersion = builder.appVersion;
        deviceId = builder.deviceId;
        appName = builder.appName;
        appKey = builder.appKey;
        channel = builder.channel;
        region = builder.region;
        environment = builder.environment;
        String sessionId = builder.sessionId;
        String traceId = builder.traceId;
        language = builder.language;
        String pushToken = builder.pushToken;
        debug = builder.debug;
        secret = builder.secret;
        extraInfo = builder.extraInfo;
        callEnabled = builder.callEnabled;
    }

    /**
     * Not thread-safe, since its setters write plain fields. build() does not reset them, so one
     * Builder can produce several AppConfigs, each holding the values current at its own build()
     * call.
     */
    public static final class Builder {
        private String appId;
        private String appVersion;
        private String deviceId;
        private String appName;
        private String appKey;
        private String channel;
        private String region;
        private String environment;
        private String sessionId;
        private String traceId;
        private String language;
        private String pushToken;
        private boolean debug;
        private String secret;
        private String extraInfo;
        private Boolean callEnabled;

        /**
         * null is stored as given, and Lombok's getCallEnabled() then returns null. Callers must
         * check it before unboxing to boolean.
         */
        public Builder setCallEnabled(Boolean callEnabled) {
            this.callEnabled = callEnabled;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        /**
         * Primitive, so a Builder whose setDebug is never called builds a config with debug false
         * rather than null.
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setEnvironment(String environment) {
            this.environment = environment;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        /**
         * Creates a fresh AppConfig on every call. The Builder keeps its values, so it can be
         * adjusted and built again.
         */
        public AppConfig build() {
            return new AppConfig(this);
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }
    }
}
