/*
 * Carries the public cache settings, a cleanup threshold and a cleanup factor, parsed by Gson and
 * transported as a Parcel.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SSZMediaCachePublicConfig implements Parcelable, Serializable {

    @SerializedName("cache_threshold")
    private float cacheCleanupThreshold = 200;

    @SerializedName("cleanup_factor")
    private float cleanupFactor = 0.5f;

    public float getCacheCleanupThreshold() {
        return cacheCleanupThreshold;
    }

    public float getCleanupFactor() {
        return cleanupFactor;
    }

    public void setCacheCleanupThreshold(float cacheCleanupThreshold) {
        this.cacheCleanupThreshold = cacheCleanupThreshold;
    }

    public void setCleanupFactor(float cleanupFactor) {
        this.cleanupFactor = cleanupFactor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two floats are written in a fixed order, and the Parcel constructor reads them back in
        // the same order.
        dest.writeFloat(this.cacheCleanupThreshold);
        dest.writeFloat(this.cleanupFactor);
    }

    public SSZMediaCachePublicConfig() {
    }

    protected SSZMediaCachePublicConfig(Parcel in) {
        this.cacheCleanupThreshold = in.readFloat();
        this.cleanupFactor = in.readFloat();
    }

    public static final Creator<SSZMediaCachePublicConfig> CREATOR = new Creator<SSZMediaCachePublicConfig>() {
        @Override
        public SSZMediaCachePublicConfig createFromParcel(Parcel source) {
            return new SSZMediaCachePublicConfig(source);
        }

        @Override
        public SSZMediaCachePublicConfig[] newArray(int size) {
            return new SSZMediaCachePublicConfig[size];
        }
    };
}
