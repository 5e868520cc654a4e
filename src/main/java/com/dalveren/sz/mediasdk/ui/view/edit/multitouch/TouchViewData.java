/*
 * Carries a label and a selected flag across a Parcel. The constructor reads fields in the same
 * order writeToParcel writes them, string then byte, so the two must change together.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.multitouch;

import android.os.Parcel;
import android.os.Parcelable;

public class TouchViewData implements Parcelable {

    public String label;

    public boolean selected = false;

    protected TouchViewData(Parcel in) {
        label = in.readString();
        // Any nonzero byte is read back as selected.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TouchViewData> CREATOR = new Creator<TouchViewData>() {
        @Override
        public TouchViewData createFromParcel(Parcel in) {
            return new TouchViewData(in);
        }

        @Override
        public TouchViewData[] newArray(int size) {
            return new TouchViewData[size];
        }
    };
}
