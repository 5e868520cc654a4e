/*
 * Describes one offline package as delivered in JSON and passed between Android components. Gson
 * maps the server keys "app", "is_diff", "last_modify_time" and "bundle_zip" onto fields; version
 * and expired use their own names. Only version, module name, the two flags and the last-modify
 * time travel through a Parcel, and the read constructor must consume them in the exact order
 * writeToParcel writes them.
 */
package com.dalveren.offlinepackage.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class OfflinePackageInfo implements Parcelable {

    /**
     * Lets Parcel.createTypedArrayList and readParcelable rebuild instances, as the list and reply
     * beans in this package do.
     */
    public static final Parcelable.Creator<OfflinePackageInfo> CREATOR = new Parcelable.Creator<OfflinePackageInfo>() {
        @Override
        public OfflinePackageInfo createFromParcel(Parcel source) {
            return new OfflinePackageInfo(source);
        }

        @Override
        public OfflinePackageInfo[] newArray(int size) {
            return new OfflinePackageInfo[size];
        }
    };
    private long version;

    @SerializedName("app")
    private String moduleName;

    @SerializedName("is_diff")
    private boolean isDiff;

    @SerializedName("last_modify_time")
    private long mLastModifyTime;

    private boolean expired;

    @SerializedName("bundle_zip")
    private OfflinePackageBundleZip bundleZip;

    /**
     * No-arg constructor for Gson and for callers that fill fields through setters.
     */
    public OfflinePackageInfo() {
    }

    /**
     * Read order must mirror writeToParcel: version, module name, diff flag, expired flag,
     * last-modify time; any mismatch shifts every later value.
     */
    protected OfflinePackageInfo(Parcel in) {
        this.version = in.readLong();
        this.moduleName = in.readString();
        // A boolean is stored as one byte; any nonzero byte reads back as true.
        this.isDiff = in.readByte() != 0;
        this.expired = in.readByte() != 0;
        this.mLastModifyTime = in.readLong();
    }

    public OfflinePackageBundleZip getBundleZip() {
        return bundleZip;
    }

    public long getLastModifyTime() {
        return mLastModifyTime;
    }

    public String getModuleName() {
        // Never returns null: a null or empty module name comes back as "".
        return TextUtils.isEmpty(moduleName) ? "" : moduleName;
    }

    public long getVersion() {
        return version;
    }

    public boolean isDiff() {
        return isDiff;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setBundleZip(OfflinePackageBundleZip bundleZip) {
        this.bundleZip = bundleZip;
    }

    public void setDiff(boolean diff) {
        isDiff = diff;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.mLastModifyTime = lastModifyTime;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Omits the last-modify time; a missing bundle zip prints as the text "null".
        return "OfflinePackageInfo{" +
                "version=" + version +
                ", moduleName=" + moduleName +
                ", diffPatch=" + isDiff +
                ", expired=" + expired +
                ", bundleZip=" + (bundleZip == null ? "null" : bundleZip.toString()) +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.version);
        dest.writeString(this.moduleName);
        // Writes 1 for true and 0 for false, matching the nonzero check on read.
        dest.writeByte(this.isDiff ? (byte) 1 : (byte) 0);
        dest.writeByte(this.expired ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mLastModifyTime);
    }
}
