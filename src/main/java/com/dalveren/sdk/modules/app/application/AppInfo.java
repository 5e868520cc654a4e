package com.dalveren.sdk.modules.app.application;

/**
 * The running install as the host app reports it: device, network address, app id and version,
 * region, country, environment, the user's language and the current session id.
 */
public class AppInfo {

    public final String deviceId;
    public final String clientIp;
    private final String appId;
    private final String appVersion;
    private final String region;
    private final String country;
    private final String environment;
    public final String language;
    public final String sessionId;

    public AppInfo(String deviceId, String clientIp, String appId, String appVersion, String region,
            String country, String environment, String language, String sessionId) {
        this.deviceId = deviceId;
        this.clientIp = clientIp;
        this.appId = appId;
        this.appVersion = appVersion;
        this.region = region;
        this.country = country;
        this.environment = environment;
        this.language = language;
        this.sessionId = sessionId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getEnvironment() {
        return environment;
    }
}
