/*
 * Holds the result of trimming a clip: two flags plus optional video and optional audio trim
 * parameters, passed as a Parcelable. The time getters hide null checks, so callers get 0 when the
 * matching parameters were never set. The parcel carries the two flags as bytes, then the video
 * parameters, then the audio parameters.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import java.io.Serializable;

public class SSZTrimmerEntity implements Parcelable, Serializable {

    private boolean hasTrimmered;

    private boolean libraryTrimmered;

    private TrimVideoParams trimVideoParams;

    private TrimAudioParams trimAudioParams;

    /**
     * Returns the audio selection start, or 0 when no audio parameters are set. A fresh object
     * therefore reports 0 instead of throwing a NullPointerException.
     */
    public long getAudioStartTime() {
        return this.trimAudioParams != null ? getTrimAudioParams().getSelectionStart() : 0;
    }

    public TrimAudioParams getTrimAudioParams() {
        return trimAudioParams;
    }

    public TrimVideoParams getTrimVideoParams() {
        return trimVideoParams;
    }

    /**
     * Returns the chosen right time from the video parameters, or 0 when they are absent. Because
     * of this, check getTrimVideoParams to tell an unset trim apart from a real time of 0.
     */
    public long getVideoEndTime() {
        return this.trimVideoParams != null ? getTrimVideoParams().getChooseRightTime() : 0;
    }

    /**
     * Returns the chosen left time from the video parameters, with the same fallback to 0 when
     * they are absent.
     */
    public long getVideoStartTime() {
        return this.trimVideoParams != null ? getTrimVideoParams().getChooseLeftTime() : 0;
    }

    public boolean isHasTrimmered() {
        return hasTrimmered;
    }

    public boolean isLibraryTrimmered() {
        return libraryTrimmered;
    }

    public void setHasTrimmered(boolean hasTrimmered) {
        this.hasTrimmered = hasTrimmered;
    }

    public void setTrimAudioParams(TrimAudioParams trimAudioParams) {
        this.trimAudioParams = trimAudioParams;
    }

    public void setTrimVideoParams(TrimVideoParams trimVideoParams) {
        this.trimVideoParams = trimVideoParams;
    }

    public void setLibraryTrimmered(boolean libraryTrimmered) {
        this.libraryTrimmered = libraryTrimmered;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.hasTrimmered ? (byte) 1 : (byte) 0);
        dest.writeByte(this.libraryTrimmered ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.trimVideoParams, flags);
        dest.writeParcelable(this.trimAudioParams, flags);
    }

    public SSZTrimmerEntity() {
    }

    protected SSZTrimmerEntity(Parcel in) {
        this.hasTrimmered = in.readByte() != 0;
        this.libraryTrimmered = in.readByte() != 0;
        // Each nested reader uses the class loader of its expected type. The two reads must stay
        // in the same video-then-audio order as the writes.
        this.trimVideoParams = in.readParcelable(TrimVideoParams.class.getClassLoader());
        this.trimAudioParams = in.readParcelable(TrimAudioParams.class.getClassLoader());
    }

    public static final Parcelable.Creator<SSZTrimmerEntity> CREATOR = new Parcelable.Creator<SSZTrimmerEntity>() {
        @Override
        public SSZTrimmerEntity createFromParcel(Parcel source) {
            return new SSZTrimmerEntity(source);
        }

        @Override
        public SSZTrimmerEntity[] newArray(int size) {
            return new SSZTrimmerEntity[size];
        }
    };
}
