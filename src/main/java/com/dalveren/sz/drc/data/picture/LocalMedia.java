package com.dalveren.sz.drc.data.picture;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A photo or video on the phone, as the album lists it: its file path, type, length (videos, ms),
 * size in bytes and when it was added (seconds). Two entries of the same path are the same media.
 */
public class LocalMedia implements Parcelable {
    private final String path;
    private final boolean video;
    private final long duration;
    private final long size;
    private final long dateAdded;

    public LocalMedia(String path, boolean video, long duration, long size, long dateAdded) {
        this.path = path;
        this.video = video;
        this.duration = duration;
        this.size = size;
        this.dateAdded = dateAdded;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        video = in.readByte() != 0;
        duration = in.readLong();
        size = in.readLong();
        dateAdded = in.readLong();
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocalMedia && Objects.equals(path, ((LocalMedia) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeLong(dateAdded);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
