package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the last checks found on disk: the app version the bundles were verified for, when, and
 * each bundle file's modification time then.
 */
public class BundleState implements Copyable<BundleState> {
    @SerializedName("app_version")
    private int appVersion;

    @SerializedName("last_checked_time")
    private long lastCheckedTime;

    @SerializedName("bundle_modified_times")
    private Map<String, Long> bundleModifiedTimes = new HashMap<>();

    @SerializedName("sync_local_success")
    private boolean syncLocalSuccess;

    @SerializedName("need_image_zip_download")
    private boolean needImageZipDownload;

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isAppUpdate(int appVersion) {
        return this.appVersion != appVersion;
    }

    public long getLastCheckedTime() {
        return lastCheckedTime;
    }

    public void setLastCheckedTime(long lastCheckedTime) {
        this.lastCheckedTime = lastCheckedTime;
    }

    /**
     * 0 for a bundle never recorded.
     */
    public long getBundleModifiedTime(String name) {
        Long time = bundleModifiedTimes.get(name);
        return time == null ? 0L : time;
    }

    public void setBundleModifiedTime(String name, long time) {
        bundleModifiedTimes.put(name, time);
    }

    /**
     * True when every named bundle has a recorded time, i.e. was installed before.
     */
    public boolean hasAllBundles(List<String> names) {
        return bundleModifiedTimes.keySet().containsAll(names);
    }

    public void clearTimestamps() {
        bundleModifiedTimes.clear();
        lastCheckedTime = 0L;
    }

    public boolean isSyncLocalSucccess() {
        return syncLocalSuccess;
    }

    public void setSyncLocalSuccess() {
        this.syncLocalSuccess = true;
    }

    public boolean isNeedImageZipDownload() {
        return needImageZipDownload;
    }

    public void setNeedImageZipDownload(boolean needImageZipDownload) {
        this.needImageZipDownload = needImageZipDownload;
    }

    @Override
    public BundleState createCopy() {
        BundleState copy = new BundleState();
        copy.appVersion = appVersion;
        copy.lastCheckedTime = lastCheckedTime;
        copy.bundleModifiedTimes = new HashMap<>(bundleModifiedTimes);
        copy.syncLocalSuccess = syncLocalSuccess;
        copy.needImageZipDownload = needImageZipDownload;
        return copy;
    }
}
