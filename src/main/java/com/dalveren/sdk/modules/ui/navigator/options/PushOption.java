/*
 * Parcelable option that holds two integer animation values, one for entering and one for exiting.
 * createDefault and the public no-argument constructor both leave the values at 0, and CREATOR
 * rebuilds an instance from a Parcel.
 */
package com.dalveren.sdk.modules.ui.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

public class PushOption implements Parcelable {
    public static final Creator<PushOption> CREATOR = new Creator<PushOption>() {
        @Override
        public PushOption createFromParcel(Parcel in) {
            return new PushOption(in);
        }

        @Override
        public PushOption[] newArray(int size) {
            return new PushOption[size];
        }
    };

    /**
     * Settable through setEnterAnim, but no getter in this class returns it, while exitAnim has
     * both.
     */
    private int enterAnim;
    private int exitAnim;

    private PushOption(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    public static PushOption createDefault() {
        return new PushOption(0, 0);
    }

    public void setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public void setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here, enterAnim and then exitAnim, must match the read order in the
        // Parcel constructor.
        dest.writeInt(this.enterAnim);
        dest.writeInt(this.exitAnim);
    }

    /**
     * Leaves both animation values at the Java default of 0, the same state that createDefault
     * produces.
     */
    public PushOption() {
    }

    protected PushOption(Parcel in) {
        this.enterAnim = in.readInt();
        this.exitAnim = in.readInt();
    }

}
