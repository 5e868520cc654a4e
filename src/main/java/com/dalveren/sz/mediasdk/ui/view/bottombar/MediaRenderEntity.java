/*
 * Carries what the edit page rendered onto a media item: the input and output rectangles of the
 * edited bitmap, a list of compressed sticker entries and two usage flags. It moves these between
 * components as a Parcel, and writeToParcel and the Parcel constructor handle the fields in one
 * fixed order.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaRenderEntity implements Parcelable, Serializable {
    /**
     * Only the Parcel constructor assigns the two rectangles, so a freshly constructed instance
     * returns null for both.
     */
    private Rect editBitmapIn;
    private Rect editBitmapOut;
    private List<StickerCompressEntity> stickerCompressEntityList;
    /**
     * 1 once a text (useTextState) or an image/GIF sticker (useStickerState) was put on the video;
     * the edit page's upload report carries them.
     */
    private int useTextState;
    private int useStickerState;

    public MediaRenderEntity(){
        // Starting with an empty list lets addStickerCompressEntity append right after
        // construction.
        stickerCompressEntityList = new ArrayList<>();
    }

    public void addStickerCompressEntity(StickerCompressEntity stickerCompressEntity){
        stickerCompressEntityList.add(stickerCompressEntity);
    }

    public Rect getEditBitmapIn() {
        return editBitmapIn;
    }

    public Rect getEditBitmapOut() {
        return editBitmapOut;
    }

    public List<StickerCompressEntity> getStickerCompressEntityList() {
        // Returns the live list, so a caller's changes appear in the next parcel write.
        return stickerCompressEntityList;
    }

    public int getUseTextState() {
        return useTextState;
    }

    public void setUseTextState(int useTextState) {
        this.useTextState = useTextState;
    }

    public int getUseStickerState() {
        return useStickerState;
    }

    public void setUseStickerState(int useStickerState) {
        this.useStickerState = useStickerState;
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
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (in rect, out rect, sticker list, use states) must match the read order in the
        // Parcel constructor.
        dest.writeParcelable(this.editBitmapIn, flags);
        dest.writeParcelable(this.editBitmapOut, flags);
        dest.writeTypedList(this.stickerCompressEntityList);
        dest.writeInt(this.useTextState);
        dest.writeInt(this.useStickerState);
    }

    protected MediaRenderEntity(Parcel in) {
        this.editBitmapIn = in.readParcelable(Rect.class.getClassLoader());
        this.editBitmapOut = in.readParcelable(Rect.class.getClassLoader());
        // Rebuilds the list through the sticker CREATOR, one entry for each element that
        // writeTypedList wrote.
        this.stickerCompressEntityList = in.createTypedArrayList(StickerCompressEntity.CREATOR);
        this.useTextState = in.readInt();
        this.useStickerState = in.readInt();
    }
}
