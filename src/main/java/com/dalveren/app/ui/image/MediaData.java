package com.dalveren.app.ui.image;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of the media browser: an image (its path or URL) or a video (its URL, a thumbnail, its
 * length and the second to start at), with the chat's tracking data when it comes from a chat.
 */
public class MediaData implements Parcelable {
    private String path;
    private String thumb;
    private boolean video;
    private double duration;
    private double curTime;
    private String trackingData;

    public MediaData(String path, String thumb, boolean video, double duration, double curTime, String trackingData) {
        this.path = path;
        this.thumb = thumb;
        this.video = video;
        this.duration = duration;
        this.curTime = curTime;
        this.trackingData = trackingData;
    }

    public static MediaData newImageData(String path, String trackingData) {
        return new MediaData(path, path, false, 0, 0, trackingData);
    }

    public static MediaData newVideoData(String thumb, String path, double duration, double curTime, String trackingData) {
        return new MediaData(path, thumb, true, duration, curTime, trackingData);
    }

    public String getPath() {
        return path;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean isVideo() {
        return video;
    }

    /** Length in seconds (videos). */
    public double getDuration() {
        return duration;
    }

    /** The second a video starts at. */
    public double getCurTime() {
        return curTime;
    }

    public String getTrackingData() {
        return trackingData;
    }

    protected MediaData(Parcel in) {
        path = in.readString();
        thumb = in.readString();
        video = in.readByte() != 0;
        duration = in.readDouble();
        curTime = in.readDouble();
        trackingData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(thumb);
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeDouble(duration);
        dest.writeDouble(curTime);
        dest.writeString(trackingData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };
}
