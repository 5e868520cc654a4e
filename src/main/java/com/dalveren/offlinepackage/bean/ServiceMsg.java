package com.dalveren.offlinepackage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The service's own result inside an {@link OfflineResult}: its code and message.
 */
public class ServiceMsg implements Parcelable {
    public static final Creator<ServiceMsg> CREATOR = new Creator<ServiceMsg>() {
        @Override
        public ServiceMsg createFromParcel(Parcel source) {
            return new ServiceMsg(source.readInt(), source.readString());
        }

        @Override
        public ServiceMsg[] newArray(int size) {
            return new ServiceMsg[size];
        }
    };

    private final int code;
    private final String message;

    public ServiceMsg(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }
}
