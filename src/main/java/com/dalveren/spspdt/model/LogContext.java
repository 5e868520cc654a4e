/*
 * Mutable log record: the constructor gives every field a default, reading device model and OS
 * release from android.os.Build, and callers then overwrite fields through setters before the
 * object is serialized under the annotated names. Each of the eleven fields has a plain getter and
 * setter with no validation.
 */
package com.dalveren.spspdt.model;

import android.os.Build;

import com.dalveren.spspdt.annotation.SPSerializedName;

import java.util.HashMap;

public class LogContext {

    @SPSerializedName("region")
    private String region;
    @SPSerializedName("platform")
    private int platform;
    @SPSerializedName("app_version")
    private String appVersion;
    @SPSerializedName("app_name")
    private String appName;
    @SPSerializedName("sdk_version")
    private int sdkVersion;
    @SPSerializedName("report_time")
    private long reportTime;
    @SPSerializedName("log_level")
    private int logLevel;
    @SPSerializedName("func_module")
    private String funcModule;
    @SPSerializedName("content")
    private HashMap<String, Object> content;
    @SPSerializedName("osver")
    private String osVer;
    @SPSerializedName("model")
    private String model;

    /**
     * Defaults are empty strings for text fields, the codes 1, 1600 and 2 for platform, sdkVersion
     * and logLevel, and reportTime 0. Content stays null until setContent is called, so callers of
     * getContent must handle null.
     */
    public LogContext() {
        this.region = "";
        this.platform = 1;
        this.appVersion = "";
        this.appName = "";
        this.sdkVersion = 1600;
        this.reportTime = 0L;
        this.logLevel = 2;
        this.funcModule = "";
        this.content = null;
        // Build values are read once here, so any later change comes only through setModel and
        // setOsVer.
        this.model = Build.MODEL;
        this.osVer = Build.VERSION.RELEASE;
    }

    public String getRegion() {
        return region;
    }

    public String getOsVer() {
        return osVer;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setOsVer(String osver) {
        osVer = osver;
    }

    public void setFuncModule(String funcModule) {
        this.funcModule = funcModule;
    }

    public HashMap<String, Object> getContent() {
        return content;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getModel() {
        return model;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Keeps the caller's map reference rather than copying it, so later edits to that map show up
     * in this record.
     */
    public void setContent(HashMap<String, Object> content) {
        this.content = content;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getFuncModule() {
        return funcModule;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getPlatform() {
        return platform;
    }

    public String getAppName() {
        return appName;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
