/*
 * Data model for one background music track, filled from JSON by Gson (snake_case keys mapped
 * through SerializedName), from a Parcel, or by callers setting its public fields. Besides catalog
 * data it carries UI state, local-file details and optional trim parameters. The trim and duration
 * getters combine trimAudioParams with a duration read lazily from musicPath and cached in
 * durationMs. Identity for equals and hashCode is musicId alone, and clone copies trimAudioParams
 * so a copy can be re-trimmed on its own.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaAudioUtil;

import java.io.File;
import java.io.Serializable;

public class MusicInfo implements Parcelable, Serializable, Cloneable {

    //music entity
    @SerializedName("music_id")
    public String musicId;
    public int type;
    public String source;
    public String signer;
    public String title;
    public String cover;
    public String url;
    public int duration;
    public boolean original;
    @SerializedName("author_id")
    public String authorId;
    @SerializedName("author_name")
    public String authorName;
    @SerializedName("is_followed")
    public boolean isFollowed;

    public int state;
    public boolean isPlaying;
    public int itemType;
    public String musicPath;
    public String fromSource;//来源
    /** The music's place in the list it was chosen from (the reports' rank). */
    public int rank;

    //local music
    public boolean isLocalMusic;
    public long songid;
    public long albumId;

    public boolean loadCoverSuccessful;

    //audio clip
    public TrimAudioParams trimAudioParams;

    // music cut,save abitrate
    public int abitrate;

    // current music volume
    public float volume = 1;
    /**
     * loading and hasPlay, like isProtocol and protocolUrl, are not written to the Parcel, so they
     * come back as false or null after a Parcel round trip; Java serialization keeps them.
     */
    public boolean loading;
    /**
     * Cached track length read from musicPath; a value of 0 or less means it has not been read
     * yet, and getDurationMs and getTrimTime then read the file.
     */
    public int durationMs;

    public boolean hasPlay;

    // 协议相关
    public boolean isProtocol;
    public String protocolUrl;

    public MusicInfo() {

    }

    /**
     * Copies every field shallowly except trimAudioParams, which is cloned so trim changes on the
     * copy leave the original untouched; strings and other references stay shared.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        MusicInfo musicInfo = (MusicInfo) super.clone();
        if(trimAudioParams!=null){
            musicInfo.trimAudioParams=(TrimAudioParams) trimAudioParams.clone();
        }
        return musicInfo;
    }

    /**
     * Two instances are equal only when both have the same non-null musicId, so an instance with a
     * null musicId equals nothing but itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MusicInfo)) {
            return false;
        }
        MusicInfo other = (MusicInfo) obj;
        if (musicId == null) {
            return false;
        }
        return musicId.equals(other.musicId);
    }

    /**
     * Reads the file duration on the first call, or whenever the cached value is still 0 or less,
     * and stores it; a file that reports 0 is therefore read again on each call.
     */
    public int getDurationMs() {
        if (durationMs <= 0) {
            durationMs = (int) MediaAudioUtil.getDuration(musicPath);
        }
        return durationMs;
    }

    /**
     * Falls back to the default title resource joined to the author name, e.g. an empty title and
     * authorName X give the default text followed by " - X". A null authorName appears as null.
     */
    public String getMusicTitle() {
        return !TextUtils.isEmpty(title)
                ? title
                : ResourceHelper.getString(MediaResourceIds.defaultMusicTitle) + " - " + authorName;
    }

    /**
     * Takes the selection start by trimmer offset, clamps it to at least 0 and wraps it into the
     * trim length when both are positive, e.g. offset 25000 with trim duration 10000 gives 5000.
     * With trim duration 0 the clamped offset is returned as is, and with no trim parameters the
     * result is 0.
     */
    public long getMusicTrimOffsetTime() {
        long selectionStart = 0;
        if (trimAudioParams != null) {
            long selectionStartAudioTime = trimAudioParams.getSelectionStartByTrimmerOffsetTime() <= 0 ? 0
                    : trimAudioParams.getSelectionStartByTrimmerOffsetTime();
            if (selectionStartAudioTime > 0 && (trimAudioParams.getTrimDuration() > 0)) {
                selectionStart = selectionStartAudioTime % (trimAudioParams.getTrimDuration());
            } else {
                selectionStart = selectionStartAudioTime;
            }
        }
        return selectionStart;
    }

    /**
     * End of the used range, e.g. selection start 3000 plus trim duration 15000 gives 18000;
     * without trim parameters it is 0 plus the whole file duration.
     */
    public long getTrimEndTime() {
        return getTrimStartTime() + getTrimTime();
    }

    public long getTrimStartTime() {
        if (trimAudioParams != null) {
            return trimAudioParams.getSelectionStart();
        }
        return 0;
    }

    /**
     * Without trim parameters the whole track length is used, read from the file once and cached
     * as in getDurationMs.
     */
    public long getTrimTime() {
        if (trimAudioParams != null) {
            return trimAudioParams.getTrimDuration();
        } else {
            if (durationMs <= 0) {
                durationMs = (int) MediaAudioUtil.getDuration(musicPath);
            }
            return durationMs;
        }
    }

    /**
     * Hashes musicId alone to match equals, so musicId must be set before the instance goes into a
     * hash-based collection.
     */
    @Override
    public int hashCode() {
        return musicId.hashCode();
    }

    /**
     * Returns false for a null or empty path; otherwise reports whether the file at musicPath
     * exists at the moment of the call.
     */
    public boolean isMusicFileExists() {
        if (TextUtils.isEmpty(musicPath)) {
            return false;
        }
        return new File(musicPath).exists();
    }

    @Override
    public String toString() {
        return "MusicInfo{"
                + "musicId='"
                + musicId
                + '\''
                + ", type="
                + type
                + ", source='"
                + source
                + '\''
                + ", signer='"
                + signer
                + '\''
                + ", title='"
                + title
                + '\''
                + ", cover='"
                + cover
                + '\''
                + ", url='"
                + url
                + '\''
                + ", duration="
                + duration
                + ", original="
                + original
                + ", authorId='"
                + authorId
                + '\''
                + ", authorName='"
                + authorName
                + '\''
                + ", isFollowed="
                + isFollowed
                + ", state="
                + state
                + ", isPlaying="
                + isPlaying
                + ", itemType="
                + itemType
                + ", musicPath='"
                + musicPath
                + '\''
                + ", isLocalMusic="
                + isLocalMusic
                + ", songid="
                + songid
                + ", albumId="
                + albumId
                + ", loadCoverSuccessful="
                + loadCoverSuccessful
                + ", trimAudioParams="
                + trimAudioParams
                + ", abitrate="
                + abitrate
                + ", volume="
                + volume
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format: the Parcel constructor reads in exactly this order,
     * and booleans are written as the bytes 1 or 0, so any field added or moved must change both
     * methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.musicId);
        dest.writeInt(this.type);
        dest.writeString(this.source);
        dest.writeString(this.signer);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.url);
        dest.writeInt(this.duration);
        dest.writeByte(this.original ? (byte) 1 : (byte) 0);
        dest.writeString(this.authorId);
        dest.writeString(this.authorName);
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.state);
        dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemType);
        dest.writeString(this.musicPath);
        dest.writeByte(this.isLocalMusic ? (byte) 1 : (byte) 0);
        dest.writeLong(this.songid);
        dest.writeLong(this.albumId);
        dest.writeByte(this.loadCoverSuccessful ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.trimAudioParams, flags);
        dest.writeInt(this.abitrate);
        dest.writeFloat(this.volume);
        dest.writeInt(this.durationMs);
        dest.writeString(this.fromSource);
        dest.writeInt(this.rank);
    }

    /**
     * Mirrors writeToParcel; trimAudioParams is read with its own class's loader so its Parcelable
     * creator can be found.
     */
    protected MusicInfo(Parcel in) {
        this.musicId = in.readString();
        this.type = in.readInt();
        this.source = in.readString();
        this.signer = in.readString();
        this.title = in.readString();
        this.cover = in.readString();
        this.url = in.readString();
        this.duration = in.readInt();
        this.original = in.readByte() != 0;
        this.authorId = in.readString();
        this.authorName = in.readString();
        this.isFollowed = in.readByte() != 0;
        this.state = in.readInt();
        this.isPlaying = in.readByte() != 0;
        this.itemType = in.readInt();
        this.musicPath = in.readString();
        this.isLocalMusic = in.readByte() != 0;
        this.songid = in.readLong();
        this.albumId = in.readLong();
        this.loadCoverSuccessful = in.readByte() != 0;
        this.trimAudioParams = in.readParcelable(TrimAudioParams.class.getClassLoader());
        this.abitrate = in.readInt();
        this.volume = in.readFloat();
        this.durationMs = in.readInt();
        this.fromSource = in.readString();
        this.rank = in.readInt();
    }

    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel source) {
            return new MusicInfo(source);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };
}
