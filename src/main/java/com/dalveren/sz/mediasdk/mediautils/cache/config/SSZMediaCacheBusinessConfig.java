/*
 * Holds the business part of the media cache configuration, filled by Gson from the keys in its
 * annotations and passed between Android components as a Parcel. SSZMediaCacheCycleCleanHelper
 * reads both values. The map tells how many of the newest job folders to keep for each named
 * business folder. The cycle is the age limit, in whole days, after which job folders are deleted.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SSZMediaCacheBusinessConfig implements Parcelable, Serializable {

    @SerializedName("draft_box")
    private Map<String,Integer> businessMap;

    @SerializedName("expire_date")
    private int jobCleanCycle = 7;

    public Map<String,Integer> getBusinessMap() {
        return businessMap;
    }

    public int getJobCleanCycle() {
        return jobCleanCycle;
    }

    public void setBusinessMap(Map<String,Integer> businessMap) {
        this.businessMap = businessMap;
    }

    public void setJobCleanCycle(int jobCleanCycle) {
        this.jobCleanCycle = jobCleanCycle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the int and then the map in this same order, so changing
        // one side alone breaks the other.
        dest.writeInt(this.jobCleanCycle);
        dest.writeMap(this.businessMap);
    }

    public SSZMediaCacheBusinessConfig() {
        this.jobCleanCycle = 7;
    }

    protected SSZMediaCacheBusinessConfig(Parcel in) {
        this.jobCleanCycle = in.readInt();
        this.businessMap = new HashMap<String, Integer>();
        in.readMap(this.businessMap, Map.class.getClassLoader());
    }

    public static final Creator<SSZMediaCacheBusinessConfig> CREATOR = new Creator<SSZMediaCacheBusinessConfig>() {
        @Override
        public SSZMediaCacheBusinessConfig createFromParcel(Parcel source) {
            return new SSZMediaCacheBusinessConfig(source);
        }

        @Override
        public SSZMediaCacheBusinessConfig[] newArray(int size) {
            return new SSZMediaCacheBusinessConfig[size];
        }
    };
}
