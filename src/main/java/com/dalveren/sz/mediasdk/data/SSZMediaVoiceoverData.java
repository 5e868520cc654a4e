/*
 * Describes one voiceover clip: the audio file path, where the clip sits on the timeline (start
 * and end in milliseconds), and a trim window within the recording. It is Parcelable and
 * Serializable. The copy constructor and the Parcel constructor both carry all five fields. The
 * Parcel constructor reads them in the order path, start, end, trim start, trim end.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SSZMediaVoiceoverData implements Parcelable, Serializable {

    //路径
    private String mPath;

    //开始时间
    private long startMillTime;

    //结束时间
    private long endMillTime;

    /**
     * Trim start defaults to 0 and trim end defaults to Long.MAX_VALUE, so the trim window is
     * open-ended until setTrim narrows it.
     */
    private long mTrimStartMillTime = 0;

    private long mTrimEndMillTime = Long.MAX_VALUE;

    /**
     * Only the path is set. Start and end stay at 0, and the trim window keeps its defaults of 0
     * and Long.MAX_VALUE.
     */
    public SSZMediaVoiceoverData(String mPath) {
        this.mPath = mPath;
    }

    /**
     * Sets the timeline range but leaves the trim window at its defaults, for example a path with
     * 1000 and 4000 gives a clip from 1000 to 4000 with trim 0 to Long.MAX_VALUE.
     */
    public SSZMediaVoiceoverData(String path, long startMillTime, long endMillTime) {
        this.mPath = path;
        this.startMillTime = startMillTime;
        this.endMillTime = endMillTime;
    }

    /**
     * Copies field by field through the setters, so newData must not be null. Every field is a
     * primitive or a String, so later changes to either object do not affect the other.
     */
    public SSZMediaVoiceoverData(SSZMediaVoiceoverData newData) {
        this.setPath(newData.getPath());
        this.setRange(newData.getStartMillTime(), newData.getEndMillTime());
        this.setTrim(newData.getTrimStartMillTime(), newData.getTrimEndMillTime());
    }

    public long getEndMillTime() {
        return endMillTime;
    }

    public String getPath() {
        return mPath;
    }

    public long getStartMillTime() {
        return startMillTime;
    }

    public long getTrimEndMillTime() {
        return mTrimEndMillTime;
    }

    public long getTrimStartMillTime() {
        return mTrimStartMillTime;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    /**
     * The values are stored as given. Nothing here checks that start is at or before end.
     */
    public void setRange(long startMillTime, long endMillTime) {
        this.startMillTime = startMillTime;
        this.endMillTime = endMillTime;
    }

    /**
     * No ordering or range check is made. Passing Long.MAX_VALUE as the end keeps the same open
     * end as the default.
     */
    public void setTrim(long mTrimStartMillTime, long mTrimEndMillTime) {
        this.mTrimStartMillTime = mTrimStartMillTime;
        this.mTrimEndMillTime = mTrimEndMillTime;
    }

    @Override
    public String toString() {
        return "SSZMediaVoiceoverData{" +
                "mPath='" + mPath + '\'' +
                ", startMillTime=" + startMillTime +
                ", endMillTime=" + endMillTime +
                ", mTrimStartMillTime=" + mTrimStartMillTime +
                ", mTrimEndMillTime=" + mTrimEndMillTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five writes must stay in the same order as the reads in the Parcel constructor
        // below, which are two longs pairs after one string.
        dest.writeString(this.mPath);
        dest.writeLong(this.startMillTime);
        dest.writeLong(this.endMillTime);
        dest.writeLong(this.mTrimStartMillTime);
        dest.writeLong(this.mTrimEndMillTime);
    }

    protected SSZMediaVoiceoverData(Parcel in) {
        this.mPath = in.readString();
        this.startMillTime = in.readLong();
        this.endMillTime = in.readLong();
        this.mTrimStartMillTime = in.readLong();
        this.mTrimEndMillTime = in.readLong();
    }

    public static final Parcelable.Creator<SSZMediaVoiceoverData> CREATOR = new Parcelable.Creator<SSZMediaVoiceoverData>() {
        @Override
        public SSZMediaVoiceoverData createFromParcel(Parcel source) {
            return new SSZMediaVoiceoverData(source);
        }

        @Override
        public SSZMediaVoiceoverData[] newArray(int size) {
            return new SSZMediaVoiceoverData[size];
        }
    };
}
