/*
 * Immutable app and device description serialized with Gson under the keys in its annotations.
 * Instances come only from Builder, which starts from preset defaults and device values read from
 * the platform Build class, and callers override what they need. The constructor copies every
 * Builder field, then fills two extra keys from the fingerprint and ID so the same values go out
 * under both names. The SDK version is not set by callers; each instance computes it from a fixed
 * version string.
 */
package com.dalveren.addon.application.proto;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Pattern;

public class AppInfo2 {
    /**
     * Serialized copy of appDeviceFingerprint, set in the constructor; getDeviceFingerprint reads
     * the app field, not this one.
     */
    @SerializedName("deviceFingerprint")
    private final String deviceFingerprint;

    /**
     * Serialized copy of appDeviceId, likewise set only in the constructor.
     */
    @SerializedName("deviceID")
    private final String deviceId;

    /**
     * Has no getter; it only reaches the serialized output, and Gson leaves it out when no setter
     * gave it a value, since it stays null.
     */
    @SerializedName("BCAXOWidgetDeviceID")
    private String bcaxoWidgetDeviceId;

    @SerializedName("appCountry")
    private String appCountry;

    @SerializedName("appDeviceFingerprint")
    private String appDeviceFingerprint;

    @SerializedName("appDeviceID")
    private String appDeviceId;

    @SerializedName("appDeviceName")
    private String appDeviceName;

    @SerializedName("appEnvironment")
    private String appEnvironment;

    @SerializedName("appLanguage")
    private String appLanguage;

    @SerializedName("appOSVersion")
    private String appOsVersion;

    /**
     * Builder has no setter for this, so built instances carry the Builder default of 0.
     */
    @SerializedName("appType")
    private int appType;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("appsFlyerDeviceID")
    private String appsFlyerDeviceId;

    @SerializedName("brand")
    private String brand;

    @SerializedName("clientName")
    private String clientName;

    @SerializedName("customWebServer")
    private String customWebServer;

    @SerializedName("deviceRamSize")
    private long deviceRamSize;

    @SerializedName("isFirstLaunch")
    private boolean isFirstLaunch;

    @SerializedName("isInternalBuild")
    private boolean isInternalBuild;

    @SerializedName("model")
    private String model;

    /**
     * Initialized before the constructor body runs, so every instance gets the value regardless of
     * the Builder.
     */
    @SerializedName("sdkVersion")
    private int sdkVersion = computeSdkVersion();

    // Encodes the SDK version "major.minor.patch" as major * 10000 + minor * 100 + patch.
    private final int computeSdkVersion() {
        int major;
        int minor;
        int patch;
        try {
            // Drops the suffix after the first hyphen, then splits on literal dots:
            // "1.4.2-SNAPSHOT" gives "1.4.2", then parts 1, 4 and 2, which encode to 10402.
            String[] parts = "1.4.2-SNAPSHOT".split(Pattern.quote("-"))[0].split(Pattern.quote("."));
            major = Integer.parseInt(parts[0]);
            minor = Integer.parseInt(parts[1]);
            patch = Integer.parseInt(parts[2]);
        } catch (Exception e) {
            return 0;
        }
        // Minor and patch need to stay below 100 for the encoding to be unique; 1.4.100 would give
        // 10500, the same as 1.5.0.
        return major * 10000 + minor * 100 + patch;
    }

    public String getCountry() {
        return this.appCountry;
    }

    public String getDeviceFingerprint() {
        return this.appDeviceFingerprint;
    }

    public String getDeviceId() {
        return this.appDeviceId;
    }

    public String getDeviceName() {
        return this.appDeviceName;
    }

    public String getEnvironment() {
        return this.appEnvironment;
    }

    public String getLanguage() {
        return this.appLanguage;
    }

    public String getOsVersion() {
        return this.appOsVersion;
    }

    public int getAppType() {
        return this.appType;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getAppsFlyerDeviceId() {
        return this.appsFlyerDeviceId;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getClientName() {
        return this.clientName;
    }

    public String getCustomWebServer() {
        return this.customWebServer;
    }

    public long getDeviceRamSize() {
        return this.deviceRamSize;
    }

    public String getModel() {
        return this.model;
    }

    public int getSdkVersion() {
        return this.sdkVersion;
    }

    public boolean isFirstLaunch() {
        return this.isFirstLaunch;
    }

    public boolean isInternalBuild() {
        return this.isInternalBuild;
    }

    /**
     * Private, so Builder.build is the only way to create an instance; fields Builder never set
     * arrive as Builder's defaults.
     */
    private AppInfo2(Builder builder) {
        this.appVersion = builder.appVersion;
        this.appDeviceId = builder.appDeviceId;
        this.appDeviceFingerprint = builder.appDeviceFingerprint;
        this.appEnvironment = builder.appEnvironment;
        this.appCountry = builder.appCountry;
        this.appLanguage = builder.appLanguage;
        this.appOsVersion = builder.appOsVersion;
        this.appDeviceName = builder.appDeviceName;
        this.customWebServer = builder.customWebServer;
        this.brand = builder.brand;
        this.model = builder.model;
        this.appsFlyerDeviceId = builder.appsFlyerDeviceId;
        this.isInternalBuild = builder.isInternalBuild;
        this.deviceRamSize = builder.deviceRamSize;
        this.clientName = builder.clientName;
        this.bcaxoWidgetDeviceId = builder.bcaxoWidgetDeviceId;
        this.appType = builder.appType;
        this.isFirstLaunch = builder.isFirstLaunch;
        // These read the fields just assigned, so they must come after the copies above or they
        // would both be null.
        this.deviceFingerprint = this.appDeviceFingerprint;
        this.deviceId = this.appDeviceId;
    }

    /**
     * Mutable and not shared: each setter overwrites one field and returns this for chaining, and
     * build snapshots the current values into a new AppInfo2.
     */
    public static final class Builder {
        /**
         * bcaxoWidgetDeviceId, customWebServer and appsFlyerDeviceId default to null, unlike the
         * other strings, which start empty or preset.
         */
        private String bcaxoWidgetDeviceId;
        private boolean isInternalBuild;
        private String appVersion = "";
        private String appDeviceId = "";
        private String appDeviceFingerprint = "";
        private String appEnvironment = "live";
        private String appCountry = "SG";
        private String appLanguage = "en";
        /**
         * Read from the running device when the Builder is created, e.g. "33" on API level 33.
         */
        private String appOsVersion = String.valueOf(Build.VERSION.SDK_INT);
        private String appDeviceName = computeDeviceName();
        private String customWebServer;
        private String brand = Build.BRAND;
        private String model = Build.MODEL;
        private String appsFlyerDeviceId;
        private long deviceRamSize = 0;
        private String clientName = "SHOPEE";
        private int appType = 0;
        private boolean isFirstLaunch = false;

        /**
         * Example: brand "Foo Bar", model "X 1", API 33, manufacturer "Foo" gives "Brand/foo_bar
         * Model/x_1 OSVer/33 Manufacturer/Foo"; the manufacturer keeps its case and spaces.
         */
        private final String computeDeviceName() {
            String deviceBrand = Build.BRAND.replaceAll(" ", "_").toLowerCase();
            String deviceModel = Build.MODEL.replaceAll(" ", "_").toLowerCase();
            return "Brand/" + deviceBrand + " Model/" + deviceModel + " OSVer/" + Build.VERSION.SDK_INT + " Manufacturer/" + Build.MANUFACTURER;
        }

        /**
         * Setters store their argument as given, null included; there is no validation.
         */
        public final Builder setAppsFlyerDeviceId(String appsFlyerDeviceId) {
            this.appsFlyerDeviceId = appsFlyerDeviceId;
            return this;
        }

        public final Builder setBcaxoWidgetDeviceId(String bcaxoWidgetDeviceId) {
            this.bcaxoWidgetDeviceId = bcaxoWidgetDeviceId;
            return this;
        }

        public final Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        /**
         * Can be called more than once; each call yields a separate instance reflecting the
         * Builder's state at that moment.
         */
        public final AppInfo2 build() {
            return new AppInfo2(this);
        }

        public final Builder setClientName(String clientName) {
            this.clientName = clientName;
            return this;
        }

        public final Builder setCustomWebServer(String customWebServer) {
            this.customWebServer = customWebServer;
            return this;
        }

        public final Builder setDeviceRamSize(long deviceRamSize) {
            this.deviceRamSize = deviceRamSize;
            return this;
        }

        public final Builder setFirstLaunch(boolean firstLaunch) {
            this.isFirstLaunch = firstLaunch;
            return this;
        }

        public final Builder setInternalBuild(boolean internalBuild) {
            this.isInternalBuild = internalBuild;
            return this;
        }

        public final Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public final Builder setCountry(String country) {
            this.appCountry = country;
            return this;
        }

        public final Builder setDeviceFingerprint(String deviceFingerprint) {
            this.appDeviceFingerprint = deviceFingerprint;
            return this;
        }

        public final Builder setDeviceId(String deviceId) {
            this.appDeviceId = deviceId;
            return this;
        }

        public final Builder setDeviceName(String deviceName) {
            this.appDeviceName = deviceName;
            return this;
        }

        public final Builder setEnvironment(String environment) {
            this.appEnvironment = environment;
            return this;
        }

        public final Builder setLanguage(String language) {
            this.appLanguage = language;
            return this;
        }

        public final Builder setOsVersion(String osVersion) {
            this.appOsVersion = osVersion;
            return this;
        }

        public final Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }
    }
}
