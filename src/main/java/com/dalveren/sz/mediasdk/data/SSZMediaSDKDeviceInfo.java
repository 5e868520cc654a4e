/*
 * Captures a snapshot of the device and the SDK when it is constructed: the platform API level, a
 * performance score, a fixed SDK version string and a "brand model" label. All four values are
 * filled once in the constructor, and after that they change only through the setters, because
 * nothing is ever recomputed.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Build;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.SSZPerformanceDetector;

public class SSZMediaSDKDeviceInfo {

    /**
     * 手机操作系统
     */
    private int systemVersion;

    /**
     * 手机性能分
     */
    private int performance;

    /**
     * 镜头SDK版本号
     */
    private String mediaSDKVersion;

    /**
     * 手机型号
     */
    private String model;

    /**
     * Computing the score calls MediaSDKSupportLibrary.get() for the application context, so that
     * library must be reachable before this object is built. The model label joins the two build
     * strings with one space, for example "Brand X" and "Model 5" give "Brand X Model 5".
     */
    public SSZMediaSDKDeviceInfo(){
        this.systemVersion = Build.VERSION.SDK_INT;
        this.performance = SSZPerformanceDetector.getMobileScore(MediaSDKSupportLibrary.get().getApplicationContext());
        this.mediaSDKVersion = "1.6.10";
        this.model = Build.BRAND + " " + Build.MODEL;
    }

    public String getMediaSDKVersion() {
        return mediaSDKVersion;
    }

    public String getModel() {
        return model;
    }

    public int getPerformance() {
        return performance;
    }

    public int getSystemVersion() {
        return systemVersion;
    }

    public void setMediaSDKVersion(String mediaSDKVersion) {
        this.mediaSDKVersion = mediaSDKVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPerformance(int performance) {
        this.performance = performance;
    }

    public void setSystemVersion(int systemVersion) {
        this.systemVersion = systemVersion;
    }
}
