/*
 * Holds the output settings for export: picture width and quality, video width, frame rate,
 * bitrate, biz value and key-frame interval, audio bitrates, and a video bitrate factor. Every
 * field moves through a plain getter and setter, except the factor, whose setter clamps it into
 * [0.5, 2.5]. The object can travel as a Parcel or through Java serialization. writeToParcel and
 * the Parcel constructor must handle the eleven fields in the same order, and the two routes treat
 * processType differently.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SSZMediaExportConfig implements Parcelable, Serializable {

    /**
     * 处理类型，不参与序列化
     */
    private transient int processType = 0;
    /**
     * 图片输出配置
     */
    private int pictureMaxWidth;
    private int pictureQuality = 0;

    /**
     * 视频输出配置
     */
    private int videoMaxWidth;
    private int videoFPS;
    private int videoBitrate;
    private int videoBiz = 0;
    private int videoMaxKeyFrameInterval = 0;

    /**
     * 音频输出配置
     */
    private int audioBitrate = 0;
    private int audioSampleBitrate = 0;

    /**
     *  video压缩率系数，取值限制在 0.5 到 2.5 之间
     */
    private float bitrateFactor = 1.5f;

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getAudioSampleBitrate() {
        return audioSampleBitrate;
    }

    public float getBitrateFactor() {
        return bitrateFactor;
    }

    public int getPictureMaxWidth() {
        return pictureMaxWidth;
    }

    public int getPictureQuality() {
        return pictureQuality;
    }

    public int getProcessType() {
        return processType;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getVideoBiz() {
        return videoBiz;
    }

    public int getVideoFPS() {
        return videoFPS;
    }

    public int getVideoMaxKeyFrameInterval() {
        return videoMaxKeyFrameInterval;
    }

    public int getVideoMaxWidth() {
        return videoMaxWidth;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setAudioSampleBitrate(int audioSampleBitrate) {
        this.audioSampleBitrate = audioSampleBitrate;
    }

    /**
     * Clamps out-of-range input instead of rejecting it: 3.0 is stored as 2.5, 0.2 as 0.5, and 1.2
     * is kept. A NaN fails both comparisons and is stored unchanged.
     */
    public void setBitrateFactor(float bitrateFactor) {
        if (bitrateFactor < 0.5) {
            bitrateFactor = 0.5f;
        } else if (bitrateFactor > 2.5f) {
            bitrateFactor = 2.5f;
        }
        this.bitrateFactor = bitrateFactor;
    }

    public void setPictureMaxWidth(int pictureMaxWidth) {
        this.pictureMaxWidth = pictureMaxWidth;
    }

    public void setPictureQuality(int pictureQuality) {
        this.pictureQuality = pictureQuality;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoBiz(int videoBiz) {
        this.videoBiz = videoBiz;
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    public void setVideoMaxKeyFrameInterval(int videoMaxKeyFrameInterval) {
        this.videoMaxKeyFrameInterval = videoMaxKeyFrameInterval;
    }

    public void setVideoMaxWidth(int videoMaxWidth) {
        this.videoMaxWidth = videoMaxWidth;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // processType is transient, so Java serialization drops it and it comes back as 0. It is
        // still written here first, so a Parcel round trip keeps it.
        dest.writeInt(this.processType);
        dest.writeInt(this.pictureMaxWidth);
        dest.writeInt(this.pictureQuality);
        dest.writeInt(this.videoMaxWidth);
        dest.writeInt(this.videoFPS);
        dest.writeInt(this.videoBitrate);
        dest.writeInt(this.videoBiz);
        dest.writeInt(this.videoMaxKeyFrameInterval);
        dest.writeInt(this.audioBitrate);
        dest.writeInt(this.audioSampleBitrate);
        dest.writeFloat(this.bitrateFactor);
    }

    /**
     * Keeps the field defaults: bitrate factor 1.5 and every numeric field 0.
     */
    public SSZMediaExportConfig() {
    }

    /**
     * Reads the ten ints and then the float in exactly the order writeToParcel wrote them;
     * reordering either side shifts every later field.
     */
    protected SSZMediaExportConfig(Parcel in) {
        this.processType = in.readInt();
        this.pictureMaxWidth = in.readInt();
        this.pictureQuality = in.readInt();
        this.videoMaxWidth = in.readInt();
        this.videoFPS = in.readInt();
        this.videoBitrate = in.readInt();
        this.videoBiz = in.readInt();
        this.videoMaxKeyFrameInterval = in.readInt();
        this.audioBitrate = in.readInt();
        this.audioSampleBitrate = in.readInt();
        this.bitrateFactor = in.readFloat();
    }

    /**
     * Required by Parcelable so the framework can rebuild instances from a Parcel and allocate
     * typed arrays; createFromParcel defers to the Parcel constructor.
     */
    public static final Parcelable.Creator<SSZMediaExportConfig>
            CREATOR =
            new Parcelable.Creator<SSZMediaExportConfig>() {
                public SSZMediaExportConfig createFromParcel(Parcel source) {
                    return new SSZMediaExportConfig(source);
                }

                public SSZMediaExportConfig[] newArray(int size) {
                    return new SSZMediaExportConfig[size];
                }
            };
}
