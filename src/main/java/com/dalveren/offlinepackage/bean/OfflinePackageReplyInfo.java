/*
 * Envelope for the server's reply to a single-package request: JSON key "ret" fills code, msg
 * carries the server's message, and data holds the package description. The same three values can
 * be parcelled, with data nested through OfflinePackageInfo's own parcel format.
 */
package com.dalveren.offlinepackage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OfflinePackageReplyInfo implements Parcelable {

    @SerializedName("ret")
    private int code;
    private String msg;
    private OfflinePackageInfo data;

    public static final Parcelable.Creator<OfflinePackageReplyInfo> CREATOR = new Parcelable.Creator<OfflinePackageReplyInfo>() {
        @Override
        public OfflinePackageReplyInfo createFromParcel(Parcel source) {
            return new OfflinePackageReplyInfo(source);
        }

        @Override
        public OfflinePackageReplyInfo[] newArray(int size) {
            return new OfflinePackageReplyInfo[size];
        }
    };

    /**
     * Reads code, message, then the nested package in write order; OfflinePackageInfo's class
     * loader lets Parcel find its CREATOR.
     */
    protected OfflinePackageReplyInfo(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // A null data written by writeParcelable reads back as null here.
        this.data = in.readParcelable(OfflinePackageInfo.class.getClassLoader());
    }

    public int getCode() {
        return code;
    }

    public OfflinePackageInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(OfflinePackageInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // data is printed through OfflinePackageInfo.toString, or as "null" when absent.
        return "OfflinePackageReplyInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // writeParcelable records the class name and then calls the package's own writeToParcel,
        // so only its five parceled fields survive the trip.
        dest.writeParcelable(this.data, flags);
    }
}
