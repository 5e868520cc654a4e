/*
 * Parcelable option that carries one integer result code. Instances come from createDefault, which
 * gives code 0, or from fromCode, and they survive a Parcel round trip through CREATOR.
 */
package com.dalveren.sdk.modules.ui.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

public class PopOption implements Parcelable {
    public static final Creator<PopOption> CREATOR = new Creator<PopOption>() {
        @Override
        public PopOption createFromParcel(Parcel in) {
            return new PopOption(in);
        }

        @Override
        public PopOption[] newArray(int size) {
            return new PopOption[size];
        }
    };

    /**
     * Unlike the other fields in this module's options, this one stays mutable after creation
     * through setResultCode.
     */
    private int resultCode;

    private PopOption(int resultCode) {
        this.resultCode = resultCode;
    }

    public static PopOption createDefault() {
        return new PopOption(0);
    }

    /**
     * Wraps any int as given, with no range check, so fromCode(0) is equivalent to
     * createDefault().
     */
    public static PopOption fromCode(int code) {
        return new PopOption(code);
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only one int is written, and the Parcel constructor reads back exactly that one value.
        dest.writeInt(this.resultCode);
    }

    protected PopOption(Parcel in) {
        this.resultCode = in.readInt();
    }
}
