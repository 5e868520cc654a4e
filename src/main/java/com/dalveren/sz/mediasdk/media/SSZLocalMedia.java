/*
 * Holds one local media item (paths, size, dimensions, duration, type codes, selection state) that
 * can be passed through a Parcel or cloned. Some getters normalize missing values: a null index
 * reads as -1, a null cover path as "", and an empty MIME type becomes "image/jpeg". writeToParcel
 * and the Parcel constructor must list the same fields in the same order. realWidth and realHeight
 * are left out of the parcel.
 */
package com.dalveren.sz.mediasdk.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Media实体类
 */
public class SSZLocalMedia implements Parcelable, Cloneable {

    private String coverPath;
    private String displayPath;
    private String path;
    private long duration;
    private int frameCount;
    private int bitrate;
    private int height;
    private int width;
    private long size;
    /**
     * Boxed so it can be null until set; getIndex hides this by returning -1.
     */
    private Integer index;
    private boolean isOriginal;
    private boolean isEdited;
    private String uri;
    public int mediaType;
    private int cropType;
    /**
     * Starts at -1 for every constructor except the Parcel one, which restores the written value.
     */
    private int selectionIndex = -1;
    private int orientation;
    private String mimeType;
    private boolean isCompressed;
    /**
     * The file's displayed size as its metadata gives it, 0 until read (the store's width and
     * height may differ); kept for this object only, not parcelled.
     */
    private int realWidth;
    /**
     * Height counterpart of realWidth, with the same default of 0 and the same exclusion from the
     * parcel.
     */
    private int realHeight;

    public SSZLocalMedia() {

    }

    public long getDuration() {
        return duration;
    }

    @Override
    public Object clone()  {  //复写clone()
        // super.clone copies every field shallowly; the Strings and the Integer are immutable, so
        // the copies can share them.
        SSZLocalMedia o = null;
        try  {
            o = (SSZLocalMedia) super.clone();
            o.index = index;
        }  catch  (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public long getSize() {
        return size;
    }

    public int getHeight() {
        return height;
    }

    public Integer getIndex() {
        if (index == null) {
            return -1;
        }
        return index;
    }

    public String getCoverPath() {
        return coverPath == null ? "" : coverPath;
    }

    /**
     * Writes the default back into the field, so later parcelling sends "image/jpeg" instead of an
     * empty value.
     */
    public String getMimeType() {
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "image/jpeg";
        }
        return mimeType;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getBitrate() {
        return bitrate;
    }
    public int getSelectionIndex() {
        return selectionIndex;
    }

    public String getPath() {
        return path;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getRealWidth() {
        return realWidth;
    }

    public void setRealWidth(int realWidth) {
        this.realWidth = realWidth;
    }

    public int getRealHeight() {
        return realHeight;
    }

    public void setRealHeight(int realHeight) {
        this.realHeight = realHeight;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Takes a primitive, so once set the index cannot be cleared back to null through this API.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setSelectionIndex(int selectionIndex) {
        this.selectionIndex = selectionIndex;
    }

    public void setPath(String path) {
        this.path = path;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverPath);
        dest.writeString(this.displayPath);
        dest.writeString(this.uri);
        dest.writeLong(this.size);
        dest.writeByte(this.isOriginal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEdited ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mediaType);
        dest.writeInt(this.cropType);
        dest.writeInt(this.orientation);
        dest.writeString(this.mimeType);
        dest.writeByte(this.isCompressed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // A null index is written as -1, so after a round trip the index is -1 rather than null;
        // getIndex returns -1 either way.
        dest.writeInt(this.index == null ? -1 : this.index);
        dest.writeInt(selectionIndex);
        dest.writeInt(bitrate);
        dest.writeInt(frameCount);
        dest.writeString(this.path);
        dest.writeLong(this.duration);
    }

    /**
     * Leaves path, uri and index null and selectionIndex at -1; only cover, size, orientation,
     * MIME type and dimensions are set.
     */
    public SSZLocalMedia(String coverPath, long size, int orientation, String mimeType, int width, int height) {
        this.coverPath = coverPath;
        this.size = size;
        this.orientation = orientation;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads fields in the order writeToParcel writes them; reordering either side corrupts every
     * field after the change.
     */
    protected SSZLocalMedia(Parcel in) {
        this.coverPath = in.readString();
        this.displayPath = in.readString();
        this.uri = in.readString();
        this.size = in.readLong();
        this.isOriginal = in.readByte() != 0;
        this.isEdited = in.readByte() != 0;
        this.mediaType = in.readInt();
        this.cropType = in.readInt();
        this.orientation = in.readInt();
        this.mimeType = in.readString();
        this.isCompressed = in.readByte() != 0;
        this.width = in.readInt();
        this.height = in.readInt();
        // Auto-boxes the written int, so the index is never null after unparcelling.
        this.index = in.readInt();
        this.selectionIndex = in.readInt();
        this.bitrate = in.readInt();
        this.frameCount = in.readInt();
        this.path = in.readString();
        this.duration = in.readLong();
    }

    /**
     * Parcelable requires this static creator; SSZLocalMediaFolder uses it to rebuild its media
     * list.
     */
    public static final Creator<SSZLocalMedia> CREATOR = new Creator<SSZLocalMedia>() {
        @Override
        public SSZLocalMedia createFromParcel(Parcel source) {
            return new SSZLocalMedia(source);
        }

        @Override
        public SSZLocalMedia[] newArray(int size) {
            return new SSZLocalMedia[size];
        }
    };
}
