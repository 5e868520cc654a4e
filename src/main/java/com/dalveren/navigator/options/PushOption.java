/*
 * Parcelable pair of integer ids for a push, a source and a target, each 0 unless given. The
 * static factories fill one id, both or neither, and setTargetId can replace the target
 * afterwards. writeToParcel and the Parcel constructor carry both ids as two ints, sourceId first.
 */
package com.dalveren.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

public class PushOption implements Parcelable {

    private int sourceId;
    private int targetId;

    private PushOption(int sourceId, int targetId) {
        this.sourceId = sourceId;
        this.targetId = targetId;
    }

    public static PushOption createDefault() {
        return new PushOption(0, 0);
    }

    public static PushOption create(int sourceId, int targetId) {
        return new PushOption(sourceId, targetId);
    }

    public static PushOption createWithSource(int sourceId) {
        return new PushOption(sourceId, 0);
    }

    /**
     * For example, createWithTarget(5) gives sourceId 0 and targetId 5. Each factory uses 0 for
     * any id it is not given.
     */
    public static PushOption createWithTarget(int targetId) {
        return new PushOption(0, targetId);
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sourceId);
        dest.writeInt(this.targetId);
    }

    /**
     * Leaves both ids at 0, the same result as createDefault.
     */
    public PushOption() {
    }

    protected PushOption(Parcel in) {
        this.sourceId = in.readInt();
        this.targetId = in.readInt();
    }

    public static final Parcelable.Creator<PushOption> CREATOR = new Parcelable.Creator<PushOption>() {
        @Override
        public PushOption createFromParcel(Parcel source) {
            return new PushOption(source);
        }

        @Override
        public PushOption[] newArray(int size) {
            return new PushOption[size];
        }
    };
}
