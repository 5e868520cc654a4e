/*
 * One page of prefetch results: the packages in the JSON "list" field and the count from "total".
 * Values only arrive through Gson or a Parcel, and are read through the two getters.
 */
package com.dalveren.offlinepackage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrefetchReplyData implements Parcelable {

    /**
     * May be null when the JSON has no "list" key; callers should check before iterating.
     */
    @SerializedName("list")
    private List<OfflinePackageInfo> infoList;

    @SerializedName("total")
    private long total;

    public static final Creator<PrefetchReplyData> CREATOR = new Creator<PrefetchReplyData>() {
        @Override
        public PrefetchReplyData createFromParcel(Parcel source) {
            return new PrefetchReplyData(source);
        }

        @Override
        public PrefetchReplyData[] newArray(int size) {
            return new PrefetchReplyData[size];
        }
    };

    /**
     * Reads total first, then the list, matching writeToParcel; each element is rebuilt with
     * OfflinePackageInfo.CREATOR.
     */
    protected PrefetchReplyData(Parcel in) {
        this.total = in.readLong();
        this.infoList = in.createTypedArrayList(OfflinePackageInfo.CREATOR);
    }

    public List<OfflinePackageInfo> getInfoList() {
        return infoList;
    }

    public long getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.total);
        // writeTypedList writes each package's own parcel fields, the layout createTypedArrayList
        // expects on read.
        dest.writeTypedList(this.infoList);
    }
}
