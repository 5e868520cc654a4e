package com.dalveren.datapoint.model.detail;

import com.google.gson.annotations.SerializedName;

/**
 * One installed app, built with its Builder.
 */
public final class AppInfo {

    @SerializedName("app_id")
    private final String appId;

    @SerializedName("app_name")
    private final String appName;

    @SerializedName("first_installed_time")
    private final long firstInstalledTime;

    @SerializedName("last_updated_time")
    private final long lastUpdatedTime;

    private AppInfo(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        firstInstalledTime = builder.firstInstalledTime;
        lastUpdatedTime = builder.lastUpdatedTime;
    }

    public static final class Builder {
        private String appId;
        private String appName;
        private long firstInstalledTime;
        private long lastUpdatedTime;

        public Builder app_id(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder app_name(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder first_installed_time(long time) {
            this.firstInstalledTime = time;
            return this;
        }

        public Builder last_updated_time(long time) {
            this.lastUpdatedTime = time;
            return this;
        }

        public AppInfo build() {
            return new AppInfo(this);
        }
    }
}
