package com.dalveren.bke.lib.media.imagepicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One picture of the album or a shot of the camera: its path (file path or content URI), size in
 * bytes, MIME type, time added and whether it is selected in the grid. Two items are the same
 * picture when their paths are equal. Handed between the picker's screens as a parcel
 * ("extra_result_items", "extra_selected_images").
 */
public class ImageItem implements Parcelable {
    public String path;
    public long size;
    public String mimeType;
    public long addTime;
    public boolean select;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        path = in.readString();
        size = in.readLong();
        mimeType = in.readString();
        addTime = in.readLong();
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(mimeType);
        dest.writeLong(addTime);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        return Objects.equals(path, ((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
