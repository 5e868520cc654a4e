/*
 * Groups the business and public cache settings into one object, which Gson parses from a
 * "business" and a "public" section. SSZMediaCacheCommonController passes it to both of its
 * resource helpers. It travels through a Parcel by nesting each section's own Parcelable form
 * inside this one.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SSZMediaCacheConfig implements Parcelable, Serializable {

    @SerializedName("business")
    private SSZMediaCacheBusinessConfig businessConfig;

    @SerializedName("public")
    private SSZMediaCachePublicConfig publicConfig;

    public SSZMediaCacheBusinessConfig getBusinessConfig() {
        return businessConfig;
    }

    public SSZMediaCachePublicConfig getPublicConfig() {
        return publicConfig;
    }

    public void setBusinessConfig(SSZMediaCacheBusinessConfig businessConfig) {
        this.businessConfig = businessConfig;
    }

    public void setPublicConfig(SSZMediaCachePublicConfig publicConfig) {
        this.publicConfig = publicConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class along with its contents and accepts null, so
        // a config missing either section still round-trips. The Parcel constructor below must
        // read the two sections in this order.
        dest.writeParcelable(this.businessConfig, flags);
        dest.writeParcelable(this.publicConfig, flags);
    }

    public SSZMediaCacheConfig() {
    }

    protected SSZMediaCacheConfig(Parcel in) {
        this.businessConfig = in.readParcelable(SSZMediaCacheBusinessConfig.class.getClassLoader());
        this.publicConfig = in.readParcelable(SSZMediaCachePublicConfig.class.getClassLoader());
    }

    public static final Creator<SSZMediaCacheConfig> CREATOR = new Creator<SSZMediaCacheConfig>() {
        @Override
        public SSZMediaCacheConfig createFromParcel(Parcel source) {
            return new SSZMediaCacheConfig(source);
        }

        @Override
        public SSZMediaCacheConfig[] newArray(int size) {
            return new SSZMediaCacheConfig[size];
        }
    };
}
