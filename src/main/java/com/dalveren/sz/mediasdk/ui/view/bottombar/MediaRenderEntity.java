package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Edit rectangles plus sticker entries, usable either as a Parcelable or as a Serializable.
 */
public class MediaRenderEntity implements Parcelable, Serializable {
    private Rect editBitmapIn;
    private Rect editBitmapOut;
    private List<StickerCompressEntity> stickerCompressEntityList;

    public MediaRenderEntity(){
        stickerCompressEntityList = new ArrayList<>();
    }

    public void addStickerCompressEntity(StickerCompressEntity stickerCompressEntity){
        // The entry is added as given, with no null or duplicate check.
        stickerCompressEntityList.add(stickerCompressEntity);
    }

    public Rect getEditBitmapIn() {
        return editBitmapIn;
    }

    public Rect getEditBitmapOut() {
        return editBitmapOut;
    }

    public List<StickerCompressEntity> getStickerCompressEntityList() {
        return stickerCompressEntityList;
    }

    /** 1 when a text was placed on the media, else 0 (as the reports carry it). */
    public int getUseTextState() {
        for (StickerCompressEntity entity : stickerCompressEntityList) {
            if (entity != null && !TextUtils.isEmpty(entity.getText())) {
                return 1;
            }
        }
        return 0;
    }

    /** 1 when a sticker (picture or gif, not a text) was placed on the media, else 0. */
    public int getUseStickerState() {
        for (StickerCompressEntity entity : stickerCompressEntityList) {
            if (entity != null && TextUtils.isEmpty(entity.getText())) {
                return 1;
            }
        }
        return 0;
    }

    public static final Parcelable.Creator<MediaRenderEntity> CREATOR = new Parcelable.Creator<MediaRenderEntity>() {
        @Override
        public MediaRenderEntity createFromParcel(Parcel source) {
            return new MediaRenderEntity(source);
        }

        @Override
        public MediaRenderEntity[] newArray(int size) {
            return new MediaRenderEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (in rect, out rect, sticker list) must match the read order in the
        // Parcel constructor.
        dest.writeParcelable(this.editBitmapIn, flags);
        dest.writeParcelable(this.editBitmapOut, flags);
        dest.writeTypedList(this.stickerCompressEntityList);
    }

    protected MediaRenderEntity(Parcel in) {
        // The rects have no setter in this class, so they are null unless read from a parcel.
        // writeParcelable and readParcelable carry null through.
        this.editBitmapIn = in.readParcelable(Rect.class.getClassLoader());
        this.editBitmapOut = in.readParcelable(Rect.class.getClassLoader());
        this.stickerCompressEntityList = in.createTypedArrayList(StickerCompressEntity.CREATOR);
    }
}
