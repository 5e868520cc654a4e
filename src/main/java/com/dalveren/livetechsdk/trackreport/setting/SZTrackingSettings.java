package com.dalveren.livetechsdk.trackreport.setting;

import android.os.Build;

import com.dalveren.livetechsdk.trackreport.util.DeviceUtil;
import com.dalveren.livetechsdk.trackreport.util.ShopeeSdkHelper;

/**
 * What every live tech tracking header carries about the user, the device and the streaming SDK.
 * The reporter keeps one instance and updates the user, SDK, data source, A/B test and multi-CDN
 * values as they become known.
 */
public final class SZTrackingSettings {

    private long uid;
    private String clientIp = "";
    private String clientVersion = "";
    private String country = "";
    private String deviceId = "";
    private String deviceModel = "";
    private int os;
    private String osVersion = "";
    private String userAgent = "";
    private int sdkType;
    private String sdkVersion = "";
    private String abTest = "";
    private int dataSourceSource = 1;
    private boolean multiCdn;

    private SZTrackingSettings() {
    }

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getClientIp() { return clientIp; }
    public String getClientVersion() { return clientVersion; }
    public String getCountry() { return country; }
    public String getDeviceId() { return deviceId; }
    public String getDeviceModel() { return deviceModel; }
    public int getOs() { return os; }
    public String getOsVersion() { return osVersion; }
    public String getUserAgent() { return userAgent; }
    public int getSdkType() { return sdkType; }
    public void setSdkType(int sdkType) { this.sdkType = sdkType; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public String getAbTest() { return abTest; }
    public void setAbTest(String abTest) { this.abTest = abTest; }
    public int getDataSourceSource() { return dataSourceSource; }
    public void setDataSourceSource(int dataSourceSource) { this.dataSourceSource = dataSourceSource; }
    public boolean isMultiCdn() { return multiCdn; }
    public void setMultiCdn(boolean multiCdn) { this.multiCdn = multiCdn; }

    public static final class Builder {
        private final SZTrackingSettings settings = new SZTrackingSettings();

        /** The logged-in user and this device: model (brand and model), Android (os 0) and its release. */
        public Builder useDefaultData() {
            settings.uid = ShopeeSdkHelper.getUserId();
            settings.deviceModel = DeviceUtil.getDeviceInfo();
            settings.os = 0;
            settings.osVersion = Build.VERSION.RELEASE;
            return this;
        }

        public SZTrackingSettings build() {
            return settings;
        }
    }
}
