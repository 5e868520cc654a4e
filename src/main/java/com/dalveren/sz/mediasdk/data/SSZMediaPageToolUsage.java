package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tools used on one camera or edit page: media type (1 image, 2 video), magic effect ids,
 * sticker ids, whether text was added (1) and the beauty settings.
 */
public class SSZMediaPageToolUsage implements Parcelable, Serializable {

    private int mediaType;

    private List<String> magic = new ArrayList<>();

    private List<String> sticker = new ArrayList<>();

    private int text;

    private List<BeautyInfo> beautyV2Infos = new ArrayList<>();

    /** The magic recorded with on the camera page, with its settings for the edit page; null when none. */
    private SSZMediaMagicInfo magicInfo;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public List<String> getMagic() {
        return magic;
    }

    public void setMagic(List<String> magic) {
        this.magic = magic;
    }

    public List<String> getSticker() {
        return sticker;
    }

    public void setSticker(List<String> sticker) {
        this.sticker = sticker;
    }

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }

    public List<BeautyInfo> getBeautyV2Infos() {
        return beautyV2Infos;
    }

    public void setBeautyV2Infos(List<BeautyInfo> beautyV2Infos) {
        this.beautyV2Infos = beautyV2Infos;
    }

    public SSZMediaMagicInfo getMagicInfo() {
        return magicInfo;
    }

    public void setMagicInfo(SSZMediaMagicInfo magicInfo) {
        this.magicInfo = magicInfo;
    }

    public SSZMediaPageToolUsage() {
    }

    protected SSZMediaPageToolUsage(Parcel in) {
        this.mediaType = in.readInt();
        this.magic = in.createStringArrayList();
        this.sticker = in.createStringArrayList();
        this.text = in.readInt();
        this.beautyV2Infos = in.createTypedArrayList(BeautyInfo.CREATOR);
        this.magicInfo = (SSZMediaMagicInfo) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mediaType);
        dest.writeStringList(this.magic);
        dest.writeStringList(this.sticker);
        dest.writeInt(this.text);
        dest.writeTypedList(this.beautyV2Infos);
        dest.writeSerializable(this.magicInfo);
    }

    public static final Parcelable.Creator<SSZMediaPageToolUsage> CREATOR = new Parcelable.Creator<SSZMediaPageToolUsage>() {
        @Override
        public SSZMediaPageToolUsage createFromParcel(Parcel source) {
            return new SSZMediaPageToolUsage(source);
        }

        @Override
        public SSZMediaPageToolUsage[] newArray(int size) {
            return new SSZMediaPageToolUsage[size];
        }
    };
}
