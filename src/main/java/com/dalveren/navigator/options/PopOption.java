/*
 * Parcelable pair of integers for a pop: a count of entries to pop and a target index. Both
 * factories leave targetIndex at 0, and only popCount can be changed after creation.
 */
package com.dalveren.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

public class PopOption implements Parcelable {

    private int popCount;
    private int targetIndex;

    /**
     * Takes its parameters as (targetIndex, popCount), the reverse of both the field order and the
     * parcel order. For example, createWithCount(3) passes (0, 3), which gives popCount 3 and
     * targetIndex 0.
     */
    private PopOption(int targetIndex, int popCount) {
        this.popCount = popCount;
        this.targetIndex = targetIndex;
    }

    public static PopOption createDefault() {
        return new PopOption(0, 0);
    }

    public static PopOption createWithCount(int popCount) {
        return new PopOption(0, popCount);
    }

    public int getTargetIndex() {
        return targetIndex;
    }

    public int getPopCount() {
        return popCount;
    }

    public void setPopCount(int popCount) {
        this.popCount = popCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.popCount);
        dest.writeInt(this.targetIndex);
    }

    protected PopOption(Parcel in) {
        this.popCount = in.readInt();
        this.targetIndex = in.readInt();
    }

    public static final Creator<PopOption> CREATOR = new Creator<PopOption>() {
        @Override
        public PopOption createFromParcel(Parcel source) {
            return new PopOption(source);
        }

        @Override
        public PopOption[] newArray(int size) {
            return new PopOption[size];
        }
    };
}
