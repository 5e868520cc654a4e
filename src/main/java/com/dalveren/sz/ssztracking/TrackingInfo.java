/*
 * Value holder for the device, app and user fields that are copied into each tracking Header,
 * filled through TrackingInfoBuilder. The builder starts from empty strings and zeros. loadSession
 * overwrites them from the SDK's user session and app config, and build copies every builder field
 * into a new TrackingInfo. Instances expose only getters, so they do not change after build.
 */
package com.dalveren.sz.ssztracking;

import android.os.Build;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.UserSession;

public class TrackingInfo {
    private long uid;
    private String deviceId;
    private String deviceModel;
    private int os;
    private String osVersion; // aka region
    private String clientVersion; // aka appId
    private String clientIp;
    private String ua;
    private String sdkVersion;
    /**
     * appName, debugFlag and extra are set by build but have no getter, so nothing outside this
     * class reads them.
     */
    private String appName;
    private String country; // aka appKey
    private boolean debugFlag;

    private String extra;


    public String getClientIp() {
        return clientIp;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public long getUid() {
        return uid;
    }

    public String getUa() {
        return ua;
    }



    /**
     * These defaults are what build returns when loadSession exits early: uid 0, os 0 and empty
     * strings, with extra left null.
     */
    public static class TrackingInfoBuilder {
        private long uid = 0l;
        private String deviceId = "";
        private String deviceModel = "";
        private int os = 0;
        private String osVersion = ""; // aka region
        private String clientVersion = ""; // aka appId
        private String clientIp = "";
        private String ua = "";
        private String sdkVersion = "";
        private String appName = "";
        private String country = ""; // aka appKey
        private boolean debugFlag;

        private String extra;

        public TrackingInfoBuilder() {
        }

        public TrackingInfo build() {
            TrackingInfo trackingInfo = new TrackingInfo();
            trackingInfo.uid = uid;
            trackingInfo.deviceId = deviceId;
            trackingInfo.deviceModel = deviceModel;
            trackingInfo.os = os;
            trackingInfo.osVersion = osVersion;
            trackingInfo.clientVersion = clientVersion;
            trackingInfo.clientIp = clientIp;
            trackingInfo.ua = ua;
            trackingInfo.sdkVersion = sdkVersion;
            trackingInfo.appName = appName;
            trackingInfo.country = country;
            trackingInfo.debugFlag = debugFlag;
            trackingInfo.extra = extra;
            return trackingInfo;
        }

        /**
         * All-or-nothing: if the SDK modules, the user info provider, the session, the application
         * module or the app config is null, it returns before changing any field, so the report
         * carries the default values. The role id from the session becomes uid, and os is never
         * set here, so it stays 0.
         */
        public TrackingInfoBuilder loadSession() {
            SdkModules sdkModules = ShopeeSdk.getModules();
            if (sdkModules == null) {
                return this;
            }
            UserInfoProvider userInfoProvider = sdkModules.getUserInfo();
            if (userInfoProvider == null) {
                return this;
            }
            UserSession userSession = userInfoProvider.getUserSession();
            if (userSession == null) {
                return this;
            }
            ApplicationModule applicationModule = sdkModules.getApplication();
            if (applicationModule == null) {
                return this;
            }
            AppConfig appConfig = applicationModule.getAppConfig();
            if (appConfig == null) {
                return this;
            }

            // The fields are written in one pass only after every lookup has succeeded, so partial
            // session data is never mixed with defaults.
            this.uid = userSession.getRoleId();
            this.sdkVersion = "0.0.3";
            this.deviceId = appConfig.getAppVersion();
            // Brand and model are joined with no separator, e.g. brand "abc" and model "x1" give
            // "abcx1".
            this.deviceModel = Build.BRAND + Build.MODEL;
            this.clientVersion = appConfig.getAppId();
            this.clientIp = "";
            this.osVersion = appConfig.getRegion();
            this.country = appConfig.getAppKey();
            this.appName = appConfig.getAppName();
            this.debugFlag = false;
            this.extra = "";

            return this;
        }
    }
}
