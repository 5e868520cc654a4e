/*
 * Holds one tag and its selected flag, and can be carried in a Parcel.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.os.Parcel;
import android.os.Parcelable;

public class TouchViewData implements Parcelable {
    public boolean selected = false;

    public String tag;

    public TouchViewData(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the tag first, then the selected flag as one byte, 1 or 0; the Parcel constructor
        // reads in the same order, so the two must change together.
        dest.writeString(this.tag);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected TouchViewData(Parcel in) {
        this.tag = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TouchViewData> CREATOR = new Parcelable.Creator<TouchViewData>() {
        @Override
        public TouchViewData createFromParcel(Parcel source) {
            return new TouchViewData(source);
        }

        @Override
        public TouchViewData[] newArray(int size) {
            return new TouchViewData[size];
        }
    };
}
