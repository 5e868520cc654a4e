/*
 * Immutable pair of a beauty type name and its list of beauty parameter items, carried between
 * Android components as a Parcelable and also Serializable.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class BeautyInfo implements Parcelable, Serializable {

    public final String beautyType;
    //美颜参数
    public final List<SSZMEBeautyInfoItem> beautyPct;

    public BeautyInfo(String beautyType, List<SSZMEBeautyInfoItem> beautyPct) {
        this.beautyType = beautyType;
        this.beautyPct = beautyPct;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (string, then typed list), so
     * changing only one side corrupts unparceling.
     */
    protected BeautyInfo(Parcel in) {
        beautyType = in.readString();
        beautyPct = in.createTypedArrayList(SSZMEBeautyInfoItem.CREATOR);
    }

    public static final Creator<BeautyInfo> CREATOR = new Creator<BeautyInfo>() {
        @Override
        public BeautyInfo createFromParcel(Parcel in) {
            return new BeautyInfo(in);
        }

        @Override
        public BeautyInfo[] newArray(int size) {
            return new BeautyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(beautyType);
        dest.writeTypedList(beautyPct);
    }
}
