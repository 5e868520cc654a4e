package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

/**
 * Edit page settings: the menus offered for videos and images, the menu order, the post button text and where the sticker list and icons come from.
 */
public class SSZMediaEditConfig implements Parcelable {

    private int[] videoMenus;
    private int[] imageMenus;
    private int[] menuArrays;
    private String postButtonTxt;
    private String stickerConfigUrl;
    private String stickerIconUrl;

    public SSZMediaEditConfig() {
    }

    public int[] getVideoMenus() {
        return videoMenus;
    }

    public void setVideoMenus(int[] videoMenus) {
        this.videoMenus = videoMenus;
    }

    public int[] getImageMenus() {
        return imageMenus;
    }

    public void setImageMenus(int[] imageMenus) {
        this.imageMenus = imageMenus;
    }

    public int[] getMenuArrays() {
        return menuArrays;
    }

    public void setMenuArrays(int[] menuArrays) {
        this.menuArrays = menuArrays;
    }

    public String getPostButtonTxt() {
        return postButtonTxt;
    }

    public void setPostButtonTxt(String postButtonTxt) {
        this.postButtonTxt = postButtonTxt;
    }

    public String getStickerConfigUrl() {
        return stickerConfigUrl;
    }

    public void setStickerConfigUrl(String stickerConfigUrl) {
        this.stickerConfigUrl = stickerConfigUrl;
    }

    public String getStickerIconUrl() {
        return stickerIconUrl;
    }

    public void setStickerIconUrl(String stickerIconUrl) {
        this.stickerIconUrl = stickerIconUrl;
    }

    public void checkParams(String jobId) {
        if (menuArrays == null) {
            menuArrays = videoMenus != null ? videoMenus : imageMenus;
        }
        if (menuArrays == null) {
            MediaLog.w("media_sdk", "job " + jobId + " has no edit menus");
        }
    }

    protected SSZMediaEditConfig(Parcel in) {
        this.videoMenus = in.createIntArray();
        this.imageMenus = in.createIntArray();
        this.menuArrays = in.createIntArray();
        this.postButtonTxt = in.readString();
        this.stickerConfigUrl = in.readString();
        this.stickerIconUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(this.videoMenus);
        dest.writeIntArray(this.imageMenus);
        dest.writeIntArray(this.menuArrays);
        dest.writeString(this.postButtonTxt);
        dest.writeString(this.stickerConfigUrl);
        dest.writeString(this.stickerIconUrl);
    }

    public static final Parcelable.Creator<SSZMediaEditConfig> CREATOR = new Parcelable.Creator<SSZMediaEditConfig>() {
        @Override
        public SSZMediaEditConfig createFromParcel(Parcel source) {
            return new SSZMediaEditConfig(source);
        }

        @Override
        public SSZMediaEditConfig[] newArray(int size) {
            return new SSZMediaEditConfig[size];
        }
    };
}
