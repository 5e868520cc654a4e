/*
 * Envelope for the pre-check reply: JSON key "ret" fills code, msg carries the server's text, and
 * data holds the expired and updated module lists. It parcels code, message and the nested entity,
 * and reads them back in that same order.
 */
package com.dalveren.offlinepackage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OfflinePreCheckResponseEntity implements Parcelable {
    @SerializedName("ret")
    private int code;
    private String msg;
    private OfflinePreCheckEntity data;

    public static final Creator<OfflinePreCheckResponseEntity> CREATOR = new Creator<OfflinePreCheckResponseEntity>() {
        @Override
        public OfflinePreCheckResponseEntity createFromParcel(Parcel source) {
            return new OfflinePreCheckResponseEntity(source);
        }

        @Override
        public OfflinePreCheckResponseEntity[] newArray(int size) {
            return new OfflinePreCheckResponseEntity[size];
        }
    };

    /**
     * Public, unlike the other envelopes' parcel constructors, so other classes can rebuild one
     * straight from a Parcel as well as through CREATOR.
     */
    public OfflinePreCheckResponseEntity(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // The nested entity's class loader lets Parcel locate its CREATOR; a null data written
        // earlier reads back as null.
        this.data = in.readParcelable(OfflinePreCheckEntity.class.getClassLoader());
    }

    public int getCode() {
        return code;
    }

    public OfflinePreCheckEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(OfflinePreCheckEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // The nested entity writes its own two lists, matching the order its constructor reads
        // them in.
        dest.writeParcelable(this.data, flags);
    }
}
