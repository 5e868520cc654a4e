/*
 * Result handed to OfflineCallback.onSuccess: a status code, a human-readable message, a
 * ServiceMsg with the service's own code and text, and optionally the package involved. The three
 * value constructors set every field toString reads, and the parcel form carries code, message,
 * serviceMsg and data in that order.
 */
package com.dalveren.offlinepackage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OfflineResult implements Parcelable {

    public static final Creator<OfflineResult> CREATOR = new Creator<OfflineResult>() {
        @Override
        public OfflineResult createFromParcel(Parcel source) {
            return new OfflineResult(source);
        }

        @Override
        public OfflineResult[] newArray(int size) {
            return new OfflineResult[size];
        }
    };
    private int code;

    private String message;
    private OfflinePackageInfo data;

    private ServiceMsg serviceMsg;

    /**
     * Used for service-side errors: the top-level message is a fixed pointer to serviceMsg, while
     * serviceMsg holds the service's own code and text, e.g. (code, 500, "timeout") keeps 500 and
     * "timeout" there.
     */
    public OfflineResult(int code, int serviceCode, String serviceMessage) {
        this.code = code;
        this.message = "service error, please check serviceMsg.message for more info";
        this.serviceMsg = new ServiceMsg(serviceCode, serviceMessage);
    }

    /**
     * serviceMsg mirrors the same code and message, so both views agree; data stays null.
     */
    public OfflineResult(int code, String message) {
        this.code = code;
        this.message = message;
        this.serviceMsg = new ServiceMsg(code, message);
    }

    /**
     * Same mirroring as the two-argument form, with the resulting package attached.
     */
    public OfflineResult(int code, String message, OfflinePackageInfo data) {
        this.code = code;
        this.message = message;
        this.serviceMsg = new ServiceMsg(code, message);
        this.data = data;
    }

    /**
     * Reads in write order: code, message, serviceMsg, then data; each nested object uses its own
     * class loader to find its CREATOR.
     */
    protected OfflineResult(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        this.serviceMsg = in.readParcelable(ServiceMsg.class.getClassLoader());
        this.data = in.readParcelable(OfflinePackageInfo.class.getClassLoader());
    }

    public int getCode() {
        return code;
    }

    public OfflinePackageInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public ServiceMsg getService() {
        return serviceMsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(OfflinePackageInfo data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setService(ServiceMsg serviceMsg) {
        this.serviceMsg = serviceMsg;
    }

    @Override
    public String toString() {
        // Needs a non-null serviceMsg, which each value constructor supplies; data is left out of
        // the text.
        return "OfflineResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", service=" + serviceMsg.toString() +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeParcelable(this.serviceMsg, flags);
        // data goes last and may be null; writeParcelable marks a null so the read side returns
        // null.
        dest.writeParcelable(this.data, flags);
    }
}
