/*
 * Request carrying a key string and a data string, made parcelable so it can cross Android
 * component boundaries.
 */
package com.dalveren.sz.offlinemanager.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sdk.bean.BaseBean;

public class WebOfflineRequest extends BaseBean implements Parcelable {
    private String key;
    private String data;

    public WebOfflineRequest() {

    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written key then data, and the Parcel constructor must read them in that same
        // order or the two values swap.
        dest.writeString(this.key);
        dest.writeString(this.data);
    }

    protected WebOfflineRequest(Parcel in) {
        this.key = in.readString();
        this.data = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<WebOfflineRequest> CREATOR = new Creator<WebOfflineRequest>() {
        @Override
        public WebOfflineRequest createFromParcel(Parcel source) {
            return new WebOfflineRequest(source);
        }

        @Override
        public WebOfflineRequest[] newArray(int size) {
            return new WebOfflineRequest[size];
        }
    };
}
