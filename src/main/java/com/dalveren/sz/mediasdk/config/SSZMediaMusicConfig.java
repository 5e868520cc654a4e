/*
 * Holds the music-page settings: which tabs show and in what order, whether the split-audio entry
 * appears, a tip duration, local music duration bounds, a nested same-music config and two URLs.
 * Every field is a plain value with a getter and setter and no validation. The config is parceled,
 * with writeToParcel and the Parcel constructor in matching order.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

public class SSZMediaMusicConfig implements Parcelable {

    /**
     * Keeps the field defaults: a one-element tab list {0}, minimum duration 3, maximum 3600, and
     * zero, false or null for the rest.
     */
    public SSZMediaMusicConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeIntArray also accepts null, writing a length marker that createIntArray turns back
        // into null.
        dest.writeIntArray(this.tabTypes);
        // The boolean is stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.supportSpliteAudio ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tipDuration);
        dest.writeInt(this.localMusicMinDuration);
        dest.writeInt(this.localMusicMaxDuration);
        // A null sameMusicConfig is written as a null marker and comes back as null.
        dest.writeParcelable(this.sameMusicConfig, flags);
        dest.writeString(this.authorizationProtocolUrl);
        dest.writeString(this.communityGuidelinesUrl);
    }

    /**
     * Field initializers run before this body even though they appear below it. Every default,
     * including the {0} tab array, is therefore overwritten by the parceled value.
     */
    protected SSZMediaMusicConfig(Parcel in) {
        this.tabTypes = in.createIntArray();
        this.supportSpliteAudio = in.readByte() != 0;
        this.tipDuration = in.readInt();
        this.localMusicMinDuration = in.readInt();
        this.localMusicMaxDuration = in.readInt();
        this.sameMusicConfig = in.readParcelable(SSZSameMusicConfig.class.getClassLoader());
        this.authorizationProtocolUrl = in.readString();
        this.communityGuidelinesUrl = in.readString();
    }

    /**
     * Tab自定义选择与排序
     */
    private int[] tabTypes = new int[]{
            0,
    };

    /**
     * 音频分离是否需要显示背景音乐入口
     */
    private boolean supportSpliteAudio;

    /**
     * 视频页面显示tips气泡时长
     */
    private int tipDuration;

    private int localMusicMinDuration = 3;

    private int localMusicMaxDuration = 3600;

    private SSZSameMusicConfig sameMusicConfig;

    private String authorizationProtocolUrl;

    private String communityGuidelinesUrl;

    public String getAuthorizationProtocolUrl() {
        return authorizationProtocolUrl;
    }

    public String getCommunityGuidelinesUrl() {
        return communityGuidelinesUrl;
    }

    public int getLocalMusicMaxDuration() {
        return localMusicMaxDuration;
    }

    public int getLocalMusicMinDuration() {
        return localMusicMinDuration;
    }

    public SSZSameMusicConfig getSameMusicConfig() {
        return sameMusicConfig;
    }

    /**
     * Returns the stored array itself, so changes made by the caller alter this config's tab
     * order.
     */
    public int[] getTabTypes() {
        return tabTypes;
    }

    public int getTipDuration() {
        return tipDuration;
    }

    public boolean isSupportSpliteAudio() {
        return supportSpliteAudio;
    }

    public void setAuthorizationProtocolUrl(String authorizationProtocolUrl) {
        this.authorizationProtocolUrl = authorizationProtocolUrl;
    }

    public void setCommunityGuidelinesUrl(String communityGuidelinesUrl) {
        this.communityGuidelinesUrl = communityGuidelinesUrl;
    }

    public void setLocalMusicMaxDuration(int localMusicMaxDuration) {
        this.localMusicMaxDuration = localMusicMaxDuration;
    }

    public void setLocalMusicMinDuration(int localMusicMinDuration) {
        this.localMusicMinDuration = localMusicMinDuration;
    }

    public void setSameMusicConfig(SSZSameMusicConfig sameMusicConfig) {
        this.sameMusicConfig = sameMusicConfig;
    }

    public void setSupportSpliteAudio(boolean supportSpliteAudio) {
        this.supportSpliteAudio = supportSpliteAudio;
    }

    /**
     * Keeps the caller's array reference. A null argument is stored as null and later parceled as
     * null.
     */
    public void setTabTypes(int[] tabTypes) {
        this.tabTypes = tabTypes;
    }

    public void setTipDuration(int tipDuration) {
        this.tipDuration = tipDuration;
    }

    public static final Creator<SSZMediaMusicConfig> CREATOR = new Creator<SSZMediaMusicConfig>() {
        @Override
        public SSZMediaMusicConfig createFromParcel(Parcel source) {
            return new SSZMediaMusicConfig(source);
        }

        @Override
        public SSZMediaMusicConfig[] newArray(int size) {
            return new SSZMediaMusicConfig[size];
        }
    };
}
