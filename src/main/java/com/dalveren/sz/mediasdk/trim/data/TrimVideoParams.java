/*
 * Carries the state of a trim session: the video path and size, trim limits, normalized thumb
 * positions, scroll state, the chosen time range, labels and a crop rect. It can be written to a
 * Parcel, to Java serialization, or copied with clone. The Parcel path writes fields in a fixed
 * order that the Parcel constructor reads back in exactly the same order. clone is Object.clone,
 * so copies share the same visualCropRect object.
 */
package com.dalveren.sz.mediasdk.trim.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TrimVideoParams implements Parcelable, Serializable, Cloneable {

    private String videoPath;

    private int width;
    private int height;

    private long trimMinTime;
    private long trimMaxTime;

    /**
     * The normalized values default to 0, 0 and 1, so before they are set the min and max thumbs
     * cover the whole range and the line starts at the left edge.
     */
    private double normalizedLineValue = 0;
    private double normalizedMinValue = 0;
    private double normalizedMaxValue = 1;
    private float scrollX;
    private long leftRange;
    private long rightRange;
    private long chooseLeftTime;
    private long chooseRightTime;
    private String buttonContent;
    private int scrollPosition;
    private int offset;
    private boolean mute;

    private int leftResId;
    private String title;
    private SerializableRect visualCropRect;
    /**
     * True once the user dragged a thumb of the sticker-duration track (the range was chosen, not
     * left as given); the edit page then marks the sticker's range as the effective one.
     */
    private boolean moveThumb;

    /**
     * Null becomes an empty string; getTitle, by contrast, returns its field as is.
     */
    public String getButtonContent() {
        return buttonContent == null ? "" : buttonContent;
    }

    public long getChooseLeftTime() {
        return chooseLeftTime;
    }

    public long getChooseRightTime() {
        return chooseRightTime;
    }

    /**
     * Right minus left in the unit of the choose times; for example, 2000 and 7500 give 5500. The
     * result is negative if the right time is below the left time.
     */
    public long getDuration() {
        return chooseRightTime - chooseLeftTime;
    }

    public int getHeight() {
        return height;
    }

    public long getLeftRange() {
        return leftRange;
    }

    public int getLeftResId() {
        return leftResId;
    }

    public double getNormalizedLineValue() {
        return normalizedLineValue;
    }

    public double getNormalizedMaxValue() {
        return normalizedMaxValue;
    }

    public double getNormalizedMinValue() {
        return normalizedMinValue;
    }

    public int getOffset() {
        return offset;
    }

    public long getRightRange() {
        return rightRange;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public float getScrollX() {
        return scrollX;
    }

    public String getTitle() {
        return title;
    }

    public long getTrimMaxTime() {
        return trimMaxTime;
    }

    public long getTrimMinTime() {
        return trimMinTime;
    }

    /**
     * Null becomes an empty string.
     */
    public String getVideoPath() {
        return videoPath == null ? "" : videoPath;
    }

    public SerializableRect getVisualCropRect() {
        return visualCropRect;
    }

    public int getWidth() {
        return width;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isMoveThumb() {
        return moveThumb;
    }

    public void setMoveThumb(boolean moveThumb) {
        this.moveThumb = moveThumb;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    public void setChooseLeftTime(long chooseLeftTime) {
        this.chooseLeftTime = chooseLeftTime;
    }

    public void setChooseRightTime(long chooseRightTime) {
        this.chooseRightTime = chooseRightTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLeftRange(long leftRange) {
        this.leftRange = leftRange;
    }

    public void setLeftResId(int leftResId) {
        this.leftResId = leftResId;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setNormalizedLineValue(double normalizedLineValue) {
        this.normalizedLineValue = normalizedLineValue;
    }

    public void setNormalizedMaxValue(double normalizedMaxValue) {
        this.normalizedMaxValue = normalizedMaxValue;
    }

    public void setNormalizedMinValue(double normalizedMinValue) {
        this.normalizedMinValue = normalizedMinValue;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRightRange(long rightRange) {
        this.rightRange = rightRange;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setScrollX(float scrollX) {
        this.scrollX = scrollX;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrimMaxTime(long trimMaxTime) {
        this.trimMaxTime = trimMaxTime;
    }

    public void setTrimMinTime(long trimMinTime) {
        this.trimMinTime = trimMinTime;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVisualCropRect(SerializableRect visualCropRect) {
        this.visualCropRect = visualCropRect;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Lists every field except visualCropRect and moveThumb, and prints raw values, so a null
     * buttonContent appears as null rather than the empty string its getter returns.
     */
    @Override
    public String toString() {
        return "TrimVideoParams{" +
            "videoPath='" + videoPath + '\'' +
            ", width=" + width +
            ", height=" + height +
            ", trimMinTime=" + trimMinTime +
            ", trimMaxTime=" + trimMaxTime +
            ", normalizedLineValue=" + normalizedLineValue +
            ", normalizedMinValue=" + normalizedMinValue +
            ", normalizedMaxValue=" + normalizedMaxValue +
            ", scrollX=" + scrollX +
            ", leftRange=" + leftRange +
            ", rightRange=" + rightRange +
            ", chooseLeftTime=" + chooseLeftTime +
            ", chooseRightTime=" + chooseRightTime +
            ", buttonContent='" + buttonContent + '\'' +
            ", scrollPosition=" + scrollPosition +
            ", offset=" + offset +
            ", mute=" + mute +
            ", leftResId=" + leftResId +
            ", title='" + title + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. Any field added or moved here must be
        // added or moved at the same point in the Parcel constructor, or every later field reads
        // the wrong bytes.
        dest.writeString(this.videoPath);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.trimMinTime);
        dest.writeLong(this.trimMaxTime);
        dest.writeDouble(this.normalizedLineValue);
        dest.writeDouble(this.normalizedMinValue);
        dest.writeDouble(this.normalizedMaxValue);
        dest.writeFloat(this.scrollX);
        dest.writeLong(this.leftRange);
        dest.writeLong(this.rightRange);
        dest.writeLong(this.chooseLeftTime);
        dest.writeLong(this.chooseRightTime);
        dest.writeString(this.buttonContent);
        dest.writeInt(this.scrollPosition);
        dest.writeInt(this.offset);
        // Parcel has no plain boolean write here, so the flag is stored as a byte of 1 or 0 and
        // read back as non-zero.
        dest.writeByte((byte) (this.mute ? 1 : 0));
        dest.writeInt(this.leftResId);
        dest.writeString(this.title);
        // writeValue stores a type tag with the value and accepts null, so a crop rect that was
        // never set comes back as null.
        dest.writeValue(this.visualCropRect);
        dest.writeByte((byte) (this.moveThumb ? 1 : 0));
    }

    /**
     * Fields keep their declared defaults, including a normalizedMaxValue of 1.
     */
    public TrimVideoParams() {
    }

    @Override
    public TrimVideoParams clone() throws CloneNotSupportedException {
        return (TrimVideoParams) super.clone();
    }

    /**
     * Reads in exactly the order that writeToParcel writes.
     */
    protected TrimVideoParams(Parcel in) {
        this.videoPath = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.trimMinTime = in.readLong();
        this.trimMaxTime = in.readLong();
        this.normalizedLineValue = in.readDouble();
        this.normalizedMinValue = in.readDouble();
        this.normalizedMaxValue = in.readDouble();
        this.scrollX = in.readFloat();
        this.leftRange = in.readLong();
        this.rightRange = in.readLong();
        this.chooseLeftTime = in.readLong();
        this.chooseRightTime = in.readLong();
        this.buttonContent = in.readString();
        this.scrollPosition = in.readInt();
        this.offset = in.readInt();
        this.mute = in.readByte() != 0;
        this.leftResId = in.readInt();
        this.title = in.readString();
        // The class loader of SerializableRect lets readValue resolve the stored type when the
        // object is rebuilt.
        this.visualCropRect = (SerializableRect) in.readValue(SerializableRect.class.getClassLoader());
        this.moveThumb = in.readByte() != 0;
    }

    /**
     * The Parcelable framework uses this field to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Creator<TrimVideoParams> CREATOR = new Creator<TrimVideoParams>() {
        @Override
        public TrimVideoParams createFromParcel(Parcel source) {
            return new TrimVideoParams(source);
        }

        @Override
        public TrimVideoParams[] newArray(int size) {
            return new TrimVideoParams[size];
        }
    };
}
