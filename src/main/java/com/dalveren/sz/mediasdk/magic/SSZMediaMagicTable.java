/*
 * Holds an id and a name that Gson maps from the JSON keys id and name, and carries them through a
 * Parcel between components.
 */
package com.dalveren.sz.mediasdk.magic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SSZMediaMagicTable implements Parcelable, Serializable {
    /**
     * Gson fills this from the JSON key id rather than from the field name.
     */
    @SerializedName("id")
    private String magicTabId;

    @SerializedName("name")
    private String magicName;

    /**
     * No-argument constructor that Gson can use before it sets the fields.
     */
    public SSZMediaMagicTable() {
    }

    public String getMagicTabId() {
        return magicTabId;
    }

    public void setMagicTabId(String magicTabId) {
        this.magicTabId = magicTabId;
    }

    public String getMagicName() {
        return magicName;
    }

    public void setMagicName(String magicName) {
        this.magicName = magicName;
    }

    /**
     * Prints the name first and then the id, for logging.
     */
    @Override
    public String toString() {
        return "SSZMediaMagicEffectTabEntity{" +
                "name='" + magicName + '\'' +
                ", id='" + magicTabId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.magicName);
        dest.writeString(this.magicTabId);
    }

    protected SSZMediaMagicTable(Parcel in) {
        this.magicName = in.readString();
        this.magicTabId = in.readString();
    }

    public static final Parcelable.Creator<SSZMediaMagicTable> CREATOR = new Parcelable.Creator<SSZMediaMagicTable>() {
        @Override
        public SSZMediaMagicTable createFromParcel(Parcel source) {
            return new SSZMediaMagicTable(source);
        }

        @Override
        public SSZMediaMagicTable[] newArray(int size) {
            return new SSZMediaMagicTable[size];
        }
    };
}
