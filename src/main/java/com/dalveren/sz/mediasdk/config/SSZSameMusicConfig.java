/*
 * Holds one piece of music as a Parcelable record: its id, cover, name, author, duration, type,
 * URL and start offset. Callers fill it through setters after the no-argument constructor, or
 * CREATOR rebuilds it from a Parcel. Identity rests on musicId alone, so two configs with the same
 * id but different start offsets or URLs are equal and hash alike. The Parcel layout mixes
 * strings, doubles and an int in a fixed order that writeToParcel and the Parcel constructor must
 * both keep.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

public class SSZSameMusicConfig implements Parcelable {
    private String musicId;
    private String musicCover;
    private String musicName;
    private String authorName;
    /**
     * Defaults to 0.0 until set, like musicStart; musicType defaults to 0.
     */
    private double musicDuration;
    private int musicType;
    private String musicUrl;
    private double musicStart;

    public SSZSameMusicConfig() {
    }

    /**
     * True when both strings are null or both are equal; null against non-null is false.
     */
    private boolean stringEquals(String a, String b) {
        return a == null && b == null || a != null && a.equals(b);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SSZSameMusicConfig that = (SSZSameMusicConfig) obj;
        // Only musicId decides equality; duration, start and the other fields are ignored.
        return stringEquals(this.musicId, that.musicId);
    }

    @Override
    public int hashCode() {
        // A null id gives hash 0, which agrees with equals for two null ids.
        return musicId != null ? musicId.hashCode() : 0;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getMusicCover() {
        return musicCover;
    }

    public double getMusicDuration() {
        return musicDuration;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public double getMusicStart() {
        return musicStart;
    }

    public int getMusicType() {
        return musicType;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setMusicCover(String musicCover) {
        this.musicCover = musicCover;
    }

    public void setMusicDuration(double musicDuration) {
        this.musicDuration = musicDuration;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicStart(double musicStart) {
        this.musicStart = musicStart;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.musicId);
        dest.writeString(this.musicCover);
        dest.writeString(this.musicName);
        dest.writeString(this.authorName);
        // Each value is written with a call of its own type, so the matching read must use the
        // same type at the same position; a readInt in place of readDouble would misalign every
        // later field.
        dest.writeDouble(this.musicDuration);
        dest.writeInt(this.musicType);
        dest.writeString(this.musicUrl);
        dest.writeDouble(this.musicStart);
    }

    /**
     * Mirrors writeToParcel: four strings, a double, an int, a string, then a double.
     */
    protected SSZSameMusicConfig(Parcel in) {
        this.musicId = in.readString();
        this.musicCover = in.readString();
        this.musicName = in.readString();
        this.authorName = in.readString();
        this.musicDuration = in.readDouble();
        this.musicType = in.readInt();
        this.musicUrl = in.readString();
        this.musicStart = in.readDouble();
    }

    public static final Creator<SSZSameMusicConfig> CREATOR = new Creator<SSZSameMusicConfig>() {
        @Override
        public SSZSameMusicConfig createFromParcel(Parcel source) {
            return new SSZSameMusicConfig(source);
        }

        @Override
        public SSZSameMusicConfig[] newArray(int size) {
            return new SSZSameMusicConfig[size];
        }
    };
}
