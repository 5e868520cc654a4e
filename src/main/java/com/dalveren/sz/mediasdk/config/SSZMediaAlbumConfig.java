package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

/**
 * Album page settings: which media it lists (mediaType 1 photo, 2 video, 3 both), how many may be picked, the video limits (seconds, MB, aspect ratio in percent) and the texts shown when it is empty.
 */
public class SSZMediaAlbumConfig implements Parcelable {

    private int mediaType = 3;
    private int maxCount = 9;
    private int minDuration = 3;
    private int maxDuration = 60;
    private int videoMaxSize = 30;
    private int videoMinAspectRatio = 0;
    private int videoMaxAspectRatio = 0;
    private boolean supportTrim;
    private String albumFolderName;
    private String albumEmptyMediaContent;
    private String albumEmptyPhotoContent;
    private String albumEmptyVideoContent;

    public SSZMediaAlbumConfig() {
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** In milliseconds, as the pages compare it with media and recording lengths; set in seconds. */
    public int getMinDuration() {
        return minDuration * 1000;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /** In milliseconds, like {@link #getMinDuration()}. */
    public int getMaxDuration() {
        return maxDuration * 1000;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getVideoMaxSize() {
        return videoMaxSize;
    }

    public void setVideoMaxSize(int videoMaxSize) {
        this.videoMaxSize = videoMaxSize;
    }

    public int getVideoMinAspectRatio() {
        return videoMinAspectRatio;
    }

    public void setVideoMinAspectRatio(int videoMinAspectRatio) {
        this.videoMinAspectRatio = videoMinAspectRatio;
    }

    public int getVideoMaxAspectRatio() {
        return videoMaxAspectRatio;
    }

    public void setVideoMaxAspectRatio(int videoMaxAspectRatio) {
        this.videoMaxAspectRatio = videoMaxAspectRatio;
    }

    public boolean isSupportTrim() {
        return supportTrim;
    }

    public void setSupportTrim(boolean supportTrim) {
        this.supportTrim = supportTrim;
    }

    public String getAlbumFolderName() {
        return albumFolderName;
    }

    public void setAlbumFolderName(String albumFolderName) {
        this.albumFolderName = albumFolderName;
    }

    public String getAlbumEmptyMediaContent() {
        return albumEmptyMediaContent;
    }

    public void setAlbumEmptyMediaContent(String albumEmptyMediaContent) {
        this.albumEmptyMediaContent = albumEmptyMediaContent;
    }

    public String getAlbumEmptyPhotoContent() {
        return albumEmptyPhotoContent;
    }

    public void setAlbumEmptyPhotoContent(String albumEmptyPhotoContent) {
        this.albumEmptyPhotoContent = albumEmptyPhotoContent;
    }

    public String getAlbumEmptyVideoContent() {
        return albumEmptyVideoContent;
    }

    public void setAlbumEmptyVideoContent(String albumEmptyVideoContent) {
        this.albumEmptyVideoContent = albumEmptyVideoContent;
    }

    public void checkParams() {
        if (mediaType < 1 || mediaType > 3) {
            MediaLog.w("media_sdk", "album mediaType " + mediaType + " out of range, set to 3");
            mediaType = 3;
        }
        if (maxCount < 1) {
            maxCount = 1;
        }
        if (maxDuration < minDuration) {
            MediaLog.w("media_sdk", "album maxDuration " + maxDuration + " below minDuration " + minDuration);
            maxDuration = minDuration;
        }
        if (videoMaxAspectRatio != 0 && videoMaxAspectRatio < videoMinAspectRatio) {
            videoMaxAspectRatio = videoMinAspectRatio;
        }
    }

    protected SSZMediaAlbumConfig(Parcel in) {
        this.mediaType = in.readInt();
        this.maxCount = in.readInt();
        this.minDuration = in.readInt();
        this.maxDuration = in.readInt();
        this.videoMaxSize = in.readInt();
        this.videoMinAspectRatio = in.readInt();
        this.videoMaxAspectRatio = in.readInt();
        this.supportTrim = in.readByte() != 0;
        this.albumFolderName = in.readString();
        this.albumEmptyMediaContent = in.readString();
        this.albumEmptyPhotoContent = in.readString();
        this.albumEmptyVideoContent = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mediaType);
        dest.writeInt(this.maxCount);
        dest.writeInt(this.minDuration);
        dest.writeInt(this.maxDuration);
        dest.writeInt(this.videoMaxSize);
        dest.writeInt(this.videoMinAspectRatio);
        dest.writeInt(this.videoMaxAspectRatio);
        dest.writeByte((byte) (this.supportTrim ? 1 : 0));
        dest.writeString(this.albumFolderName);
        dest.writeString(this.albumEmptyMediaContent);
        dest.writeString(this.albumEmptyPhotoContent);
        dest.writeString(this.albumEmptyVideoContent);
    }

    public static final Parcelable.Creator<SSZMediaAlbumConfig> CREATOR = new Parcelable.Creator<SSZMediaAlbumConfig>() {
        @Override
        public SSZMediaAlbumConfig createFromParcel(Parcel source) {
            return new SSZMediaAlbumConfig(source);
        }

        @Override
        public SSZMediaAlbumConfig[] newArray(int size) {
            return new SSZMediaAlbumConfig[size];
        }
    };
}
