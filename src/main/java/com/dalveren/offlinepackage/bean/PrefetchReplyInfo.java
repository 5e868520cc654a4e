/*
 * Envelope for the prefetch reply: JSON key "ret" fills code, msg carries the server's text, and
 * data holds the page of packages. It has no setters, so values come only from Gson or a Parcel,
 * and the parcel form carries code, message and the nested data in that order.
 */
package com.dalveren.offlinepackage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PrefetchReplyInfo implements Parcelable {

    @SerializedName("ret")
    private int code;
    private String msg;
    private PrefetchReplyData data;

    public static final Creator<PrefetchReplyInfo> CREATOR = new Creator<PrefetchReplyInfo>() {
        @Override
        public PrefetchReplyInfo createFromParcel(Parcel source) {
            return new PrefetchReplyInfo(source);
        }

        @Override
        public PrefetchReplyInfo[] newArray(int size) {
            return new PrefetchReplyInfo[size];
        }
    };

    protected PrefetchReplyInfo(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // PrefetchReplyData's class loader lets Parcel find its CREATOR; a null data written
        // earlier reads back as null.
        this.data = in.readParcelable(PrefetchReplyData.class.getClassLoader());
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PrefetchReplyData getPrefetchReplyData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // The nested data writes total and then its list, matching what its parcel constructor
        // reads.
        dest.writeParcelable(this.data, flags);
    }
}
