package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One beauty setting of a shot: its name ("smooth", "brighten", "face", …) and intensity.
 */
public class SSZMEBeautyInfoItem implements Parcelable, Serializable {

    public final String name;
    public final int intensity;

    public SSZMEBeautyInfoItem(String name, int intensity) {
        this.name = name;
        this.intensity = intensity;
    }

    protected SSZMEBeautyInfoItem(Parcel in) {
        name = in.readString();
        intensity = in.readInt();
    }

    public static final Creator<SSZMEBeautyInfoItem> CREATOR = new Creator<SSZMEBeautyInfoItem>() {
        @Override
        public SSZMEBeautyInfoItem createFromParcel(Parcel in) {
            return new SSZMEBeautyInfoItem(in);
        }

        @Override
        public SSZMEBeautyInfoItem[] newArray(int size) {
            return new SSZMEBeautyInfoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(intensity);
    }
}
