/*
 * Carries media-picker settings (media type, maximum count, minimum duration, camera and
 * multi-select flags, a source tag, a start and end time, and an original-image flag) across
 * Android Parcel boundaries. writeToParcel and the private Parcel constructor must handle the same
 * fields in the same order. The public constructor supplies the defaults.
 */
package com.dalveren.feeds.mediapick.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaPickParam implements Parcelable {
    /**
     * The Android framework uses this creator to rebuild instances from a Parcel through the
     * private constructor.
     */
    public static final Creator<MediaPickParam> CREATOR = new Creator <MediaPickParam>() {
        public MediaPickParam createFromParcel(Parcel parcel) {
            return new MediaPickParam(parcel);
        }

        public MediaPickParam[] newArray(int size) {
            return new MediaPickParam[size];
        }
    };

    /**
     * Booleans are written as int 1 or 0 and read back with != 0. The field order here must match
     * the constructor's reads exactly, or every later field is read from the wrong position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaType);
        dest.writeInt(maxCount);
        dest.writeLong(minDuration);
        dest.writeInt(allowCamera ? 1 : 0);
        dest.writeInt(multiSelect ? 1 : 0);
        dest.writeString(source);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(showOriginal ? 1 : 0);
    }

    private int mediaType = 0;
    private int maxCount = 5;
    private long minDuration = 3000;
    private boolean allowCamera = false;
    private boolean multiSelect = false;
    private long startTime;
    private long endTime;

    private String source = "unknown";
    private boolean showOriginal;

    public int describeContents() {
        return 0;
    }

    /**
     * The default assignments are overwritten by the parcel values that follow, which are read in
     * the order writeToParcel wrote them.
     */
    private MediaPickParam(Parcel parcel) {
        this.mediaType = 0;
        this.maxCount = 5;
        this.minDuration = 3000;
        this.allowCamera = false;
        this.multiSelect = false;
        this.source = "unknown";
        this.mediaType = parcel.readInt();
        this.maxCount = parcel.readInt();
        this.minDuration = parcel.readLong();
        this.allowCamera = parcel.readInt() != 0;
        this.multiSelect = parcel.readInt() != 0;
        this.source = parcel.readString();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        this.showOriginal = parcel.readInt() != 0;
    }

    public MediaPickParam() {
        this.mediaType = 0;
        this.maxCount = 5;
        this.minDuration = 3000;
        this.allowCamera = false;
        this.multiSelect = false;
        this.source = "unknown";
    }
}
