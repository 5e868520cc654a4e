/*
 * Process-wide singleton that tracks which sticker tag is selected, using one TouchViewData slot
 * shared by all tags. Its methods synchronize on the instance, and getInstance uses double-checked
 * locking on a volatile field so that only one instance is created.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class StickerConstantManager {

    private static volatile StickerConstantManager sInstance;
    private ConstantEntity entity = new ConstantEntity();

    private StickerConstantManager() {

    }

    public static StickerConstantManager getInstance() {
        if (sInstance == null) {
            synchronized (StickerConstantManager.class) {
                if (sInstance == null) {
                    sInstance = new StickerConstantManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the shared flag, so the result is true when any tag currently holds the selection,
     * not only this one. An empty or null tag returns false, and the first call creates the slot
     * under the given tag.
     */
    public synchronized boolean isConstantSelected(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        if (entity.viewData == null) {
            entity.viewData = new TouchViewData(tag);
        }
        return entity.viewData.selected;
    }

    public synchronized void setConstantSelected(String tag, boolean isSelected) {

        if (TextUtils.isEmpty(tag)) {
            return;
        }

        if (entity.viewData == null) {
            entity.viewData = new TouchViewData(tag);
        }

        // Selecting takes over the slot under the new tag. Deselecting clears the flag only when
        // the tag matches the current holder, so a release from a different tag is ignored.
        if (isSelected) {
            entity.viewData.selected = true;
            entity.viewData.tag = tag;
        } else {

            if (tag.equals(entity.viewData.tag)) {
                entity.viewData.selected = false;
            }
        }
    }

    /**
     * Parcelable wrapper around the slot; it writes only viewData.
     */
    private static class ConstantEntity implements Parcelable {

        private TouchViewData viewData;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.viewData, flags);
        }

        ConstantEntity() {
        }

        protected ConstantEntity(Parcel in) {
            this.viewData = in.readParcelable(TouchViewData.class.getClassLoader());
        }

        public static final Parcelable.Creator<ConstantEntity> CREATOR = new Parcelable.Creator<ConstantEntity>() {
            @Override
            public ConstantEntity createFromParcel(Parcel source) {
                return new ConstantEntity(source);
            }

            @Override
            public ConstantEntity[] newArray(int size) {
                return new ConstantEntity[size];
            }
        };
    }


}
