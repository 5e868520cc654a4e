/*
 * Wraps an optional default magic model, which starts null and is carried as a nested Parcelable.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

public class SSZMediaMagicConfig implements Parcelable {

    /**
     * 魔法的默认值
     */
    private SSZMediaMagicModel magicModel;

    /**
     * Leaves magicModel null until setMagicModel is called.
     */
    public SSZMediaMagicConfig() {
    }

    public SSZMediaMagicModel getMagicModel() {
        return magicModel;
    }

    public void setMagicModel(SSZMediaMagicModel magicModel) {
        this.magicModel = magicModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null magicModel is written as a null marker, and the Parcel constructor reads it back
        // as null.
        dest.writeParcelable(this.magicModel, flags);
    }

    protected SSZMediaMagicConfig(Parcel in) {
        this.magicModel = in.readParcelable(SSZMediaMagicModel.class.getClassLoader());
    }

    public static final Creator<SSZMediaMagicConfig>
            CREATOR =
            new Creator<SSZMediaMagicConfig>() {
                @Override
                public SSZMediaMagicConfig createFromParcel(Parcel source) {
                    return new SSZMediaMagicConfig(source);
                }

                @Override
                public SSZMediaMagicConfig[] newArray(int size) {
                    return new SSZMediaMagicConfig[size];
                }
            };
}
