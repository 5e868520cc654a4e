/*
 * Carries one audio trim selection in milliseconds, the identity of the track it applies to, and
 * flags that shape the trimmer, built field by field through the nested Builder. BGMVoiceCutView
 * creates instances both to start a trim session and to report the user's selection. Parcelling
 * moves only the timing values and two flags, while Serializable and clone cover every field. A
 * few setters let the selection and offsets be adjusted after build.
 */
package com.dalveren.sz.mediasdk.bgm.trim;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TrimAudioParams implements Parcelable, Serializable, Cloneable {

    /**
     * Reads in exactly the order writeToParcel writes, with matching types: one flag as a byte,
     * the other as an int. Fields not read keep Java defaults (null, false, 0) rather than Builder
     * defaults, so invokePlayFile() returns false after a parcel round trip.
     */
    protected TrimAudioParams(Parcel in) {
        this.mAudioDuration = in.readLong();
        this.mTrimDuration = in.readLong();
        this.mSelectionStart = in.readLong();
        this.mAudioProgress = in.readLong();
        this.mWhiteSegmentIsDetermined = in.readByte() != 0;
        this.mMusicPlayTimeOffsetVideo = in.readLong();
        this.mNeedRestSelectionStartTime = in.readInt() != 0;
        this.mSelectionStartByTrimmerOffsetTime = in.readLong();
    }

    /**
     * Parcelable lookup point; it unparcels through the protected constructor.
     */
    public static final Creator<TrimAudioParams> CREATOR = new Creator<TrimAudioParams>() {
        @Override
        public TrimAudioParams createFromParcel(Parcel in) {
            return new TrimAudioParams(in);
        }

        @Override
        public TrimAudioParams[] newArray(int size) {
            return new TrimAudioParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getAudioDuration() {
        return mAudioDuration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getHashKey() {
        return mHashKey;
    }

    public long getMinTrimLengthInMilliseconds() {
        return mMinTrimLengthInMilliseconds;
    }

    public long getSelectionStart() {
        return mSelectionStart;
    }

    public long getTrimDuration() {
        return mTrimDuration;
    }

    public long getAudioProgress() {
        return mAudioProgress;
    }

    public boolean invokePlayFile() {
        return mInvokePlayFile;
    }

    public boolean isWhiteSegmentDetermined() {
        return mWhiteSegmentIsDetermined;
    }

    public long getWhiteSegmentLengthInMilliseconds() {
        return mWhiteSegmentLengthInMilliseconds;
    }

    /**
     * Reads the same field as isWhiteSegmentDetermined; toString prints it under the label
     * mIsTrimDurationDeterministic.
     */
    public boolean isIsTrimDurationDeterministic() {
        return mWhiteSegmentIsDetermined;
    }

    public long getMusicPlayTimeOffsetVideo() {
        return mMusicPlayTimeOffsetVideo;
    }

    public void setMusicPlayTimeOffsetVideo(long musicPlayTimeOffsetVideo) {
        this.mMusicPlayTimeOffsetVideo = musicPlayTimeOffsetVideo;
    }

    /**
     * The getter and setter below share one field.
     */
    public boolean getNeedResetSelectionStartTime() {
        return mNeedRestSelectionStartTime;
    }

    public void setNeedRestSelectionStartTime(boolean mNeedRestSelectionStartTime) {
        this.mNeedRestSelectionStartTime = mNeedRestSelectionStartTime;
    }

    public long getSelectionStartByTrimmerOffsetTime() {
        return mSelectionStartByTrimmerOffsetTime;
    }

    public void setSelectionStartByTrimmerOffsetTime(long mSelectionStartByTrimmerOffsetTime) {
        this.mSelectionStartByTrimmerOffsetTime = mSelectionStartByTrimmerOffsetTime;
    }

    /**
     * These setters change a built instance in place; a clone made earlier keeps the old values.
     */
    public void setSelectionStart(long selectionStart) {
        this.mSelectionStart = selectionStart;
    }

    public void setTrimDuration(long trimDuration) {
        this.mTrimDuration = trimDuration;
    }

    private String filePath;

    
    private String musicId;

    
    /**
     * bindMusic sets it to the MD5 of a local file or to the music ID.
     */
    private String mHashKey;

    
    private boolean mInvokePlayFile;

    
    /**
     * loadMusic and its variants pass seconds converted to ms, so 5 becomes 5000.
     */
    private long mMinTrimLengthInMilliseconds;

    
    private long mAudioDuration;

    
    /**
     * Long.MIN_VALUE when neither setTrimDuration nor setDuration was called on the Builder.
     */
    private long mTrimDuration;

    
    private long mSelectionStart;

    
    private long mAudioProgress;

    
    private boolean mWhiteSegmentIsDetermined;

    
    /**
     * Long.MAX_VALUE when BGMVoiceCutView.loadMusic built the instance; a caller-given finite
     * length for the two edit variants.
     */
    private long mWhiteSegmentLengthInMilliseconds;
    
    /**
     * bindMusic copies this from the track's earlier trim into the next one, so it carries over
     * across confirm and reload.
     */
    private long mMusicPlayTimeOffsetVideo;
    
    private boolean mNeedRestSelectionStartTime;
    
    /**
     * getTrimResult always writes 0; bindMusic copies the previous value unless the reset flag is
     * set.
     */
    private long mSelectionStartByTrimmerOffsetTime;

    /**
     * Copies every Builder field; because the fields are primitives or Strings, later changes to
     * the Builder do not affect this instance.
     */
    public TrimAudioParams(Builder builder) {
        this.filePath = builder.filePath;
        this.musicId = builder.musicId;
        this.mInvokePlayFile = builder.invokePlayFile;
        this.mMinTrimLengthInMilliseconds = builder.minTrimLengthInMilliseconds;
        this.mAudioDuration = builder.audioDuration;
        this.mTrimDuration = builder.trimDuration;
        this.mSelectionStart = builder.selectionStart;
        this.mAudioProgress = builder.audioProgress;
        this.mWhiteSegmentIsDetermined = builder.whiteSegmentDetermined;
        this.mHashKey = builder.hashKey;
        this.mWhiteSegmentLengthInMilliseconds = builder.whiteSegmentLengthInMilliseconds;
        this.mMusicPlayTimeOffsetVideo = builder.musicPlayTimeOffsetVideo;
        this.mNeedRestSelectionStartTime = builder.needResetSelectionStartTime;
        this.mSelectionStartByTrimmerOffsetTime = builder.selectionStartByTrimmerOffsetTime;

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Defaults: invokePlayFile true, trimDuration Long.MIN_VALUE, and every other field null,
     * false or 0. Each setter returns this for chaining, and every build() call makes a new
     * instance.
     */
    public static class Builder {
        private String filePath = null;
        private String musicId = null;
        private String hashKey = null;
        private boolean invokePlayFile = true;
        private long minTrimLengthInMilliseconds = 0;
        private long audioDuration = 0;
        private long trimDuration = Long.MIN_VALUE;
        private long selectionStart = 0;
        private long audioProgress = 0;
        private boolean whiteSegmentDetermined = false;
        private long whiteSegmentLengthInMilliseconds = 0;
        private long musicPlayTimeOffsetVideo = 0;
        private boolean needResetSelectionStartTime = false;
        private long selectionStartByTrimmerOffsetTime = 0;

        public Builder setMinTrimLengthInMilliseconds(long minTrimLengthInMilliseconds) {
            this.minTrimLengthInMilliseconds = minTrimLengthInMilliseconds;
            return this;
        }
        public Builder setNeedResetSelectionStartTime(boolean needResetSelectionStartTime) {
            this.needResetSelectionStartTime = needResetSelectionStartTime;
            return this;
        }

        public Builder setSelectionStartByTrimmerOffsetTime(long selectionStartByTrimmerOffsetTime) {
            this.selectionStartByTrimmerOffsetTime = selectionStartByTrimmerOffsetTime;
            return this;
        }

        public Builder setMusicPlayTimeOffsetVideo(long musicPlayTimeOffsetVideo) {
            this.musicPlayTimeOffsetVideo = musicPlayTimeOffsetVideo;
            return this;
        }

        /** The music's length (ms): a new selection plays all of it (audio and trim duration both). */
        public int getDuration() {
            // Narrowing cast: a length above Integer.MAX_VALUE ms, about 24.8 days, wraps around.
            return (int) audioDuration;
        }

        /**
         * Sets both lengths, so setDuration(30000) gives audio and trim duration 30000.
         */
        public Builder setDuration(int duration) {
            this.audioDuration = duration;
            this.trimDuration = duration;
            return this;
        }

        public Builder setAudioDuration(long audioDuration) {
            this.audioDuration = audioDuration;
            return this;
        }

        public Builder setTrimDuration(long trimDuration) {
            this.trimDuration = trimDuration;
            return this;
        }

        public Builder setSelectionStart(long selectionStart) {
            this.selectionStart = selectionStart;
            return this;
        }

        public Builder setMusicId(String musicId) {
            this.musicId = musicId;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setInvokePlayFile(boolean invokePlayFile) {
            this.invokePlayFile = invokePlayFile;
            return this;
        }

        public Builder setHashKey(String hashKey) {
            this.hashKey = hashKey;
            return this;
        }

        public Builder setAudioProgress(long audioProgress) {
            this.audioProgress = audioProgress;
            return this;
        }

        public Builder setWhiteSegmentDetermined(boolean whiteSegmentDetermined) {
            this.whiteSegmentDetermined = whiteSegmentDetermined;
            return this;
        }

        public Builder setWhiteSegmentLengthInMilliseconds(long whiteSegmentLengthInMilliseconds) {
            this.whiteSegmentLengthInMilliseconds = whiteSegmentLengthInMilliseconds;
            return this;
        }

        public TrimAudioParams build() {
            return new TrimAudioParams(this);
        }

    }

    @Override
    public String toString() {
        return "TrimAudioParams{" +
                "filePath='" + filePath + '\'' +
                ", musicId='" + musicId + '\'' +
                ", mHashKey='" + mHashKey + '\'' +
                ", needToTriggerAudioPlayIfFileIsReady=" + mInvokePlayFile +
                ", minTrimLengthInMilliseconds=" + mMinTrimLengthInMilliseconds +
                ", mAudioDuration=" + mAudioDuration +
                ", mTrimDuration=" + mTrimDuration +
                ", mSelectionStart=" + mSelectionStart +
                ", mAudioProgress=" + mAudioProgress +
                ", mIsTrimDurationDeterministic=" + mWhiteSegmentIsDetermined +
                ", finiteTrimDurationAfterShootingVideo=" + mWhiteSegmentLengthInMilliseconds +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mAudioDuration);
        dest.writeLong(this.mTrimDuration);
        dest.writeLong(this.mSelectionStart);
        dest.writeLong(this.mAudioProgress);
        dest.writeByte((byte) (mWhiteSegmentIsDetermined ? 1 : 0));
        dest.writeLong(this.mMusicPlayTimeOffsetVideo);
        dest.writeInt(this.mNeedRestSelectionStartTime ? 1 : 0);
        dest.writeLong(this.mSelectionStartByTrimmerOffsetTime);
    }
}
