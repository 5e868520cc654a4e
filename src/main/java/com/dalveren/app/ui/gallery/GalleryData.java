package com.dalveren.app.ui.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;

/**
 * A picture or video of the device gallery as the picker shows it: its path, whether it is
 * selected, whether it cannot be picked here, and (videos) its length.
 */
public class GalleryData implements Parcelable {
    public String path;
    public boolean selected;
    public final int width;
    public final int height;
    public boolean isVideo;
    public long duration;
    private boolean disabled;

    public GalleryData(String path, boolean selected, int width, int height) {
        this.path = path;
        this.selected = selected;
        this.width = width;
        this.height = height;
    }

    /** The picker's view of a gallery item. */
    public static GalleryData from(GalleryItemInfo item, boolean selected, boolean disabled) {
        GalleryData data = new GalleryData(item.getPath(), selected, item.width, item.height);
        data.isVideo = item.getVideoTime() > 0;
        data.duration = item.getVideoTime();
        data.disabled = disabled;
        return data;
    }

    /** True when this item cannot be picked here (its type or size does not fit). */
    public boolean isDisabled() {
        return disabled;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GalleryData && path != null && path.equals(((GalleryData) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    protected GalleryData(Parcel in) {
        path = in.readString();
        selected = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        isVideo = in.readByte() != 0;
        duration = in.readLong();
        disabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeLong(duration);
        dest.writeByte((byte) (disabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalleryData> CREATOR = new Creator<GalleryData>() {
        @Override
        public GalleryData createFromParcel(Parcel in) {
            return new GalleryData(in);
        }

        @Override
        public GalleryData[] newArray(int size) {
            return new GalleryData[size];
        }
    };
}
