/*
 * Carries a single TouchViewData across a Parcel. writeToParcel writes it with writeParcelable,
 * and the Parcel constructor reads it back using TouchViewData's class loader, so the two must
 * stay in step. CREATOR sends all unparceling through that constructor.
 */
package com.dalveren.sz.mediasdk.ui.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.ui.view.edit.multitouch.TouchViewData;

class MediaConstantManager$ConstantEntity implements Parcelable {

    private TouchViewData touchViewData;

    public static final Parcelable.Creator<MediaConstantManager$ConstantEntity> CREATOR = new Parcelable.Creator<MediaConstantManager$ConstantEntity>() {
        @Override
        public MediaConstantManager$ConstantEntity createFromParcel(Parcel in) {
            return new MediaConstantManager$ConstantEntity(in);
        }

        @Override
        public MediaConstantManager$ConstantEntity[] newArray(int size) {
            return new MediaConstantManager$ConstantEntity[size];
        }
    };

    /**
     * Leaves touchViewData null; writeParcelable then writes a null marker, and reading gives null
     * back.
     */
    MediaConstantManager$ConstantEntity() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.touchViewData, flags);
    }

    protected MediaConstantManager$ConstantEntity(Parcel in) {
        this.touchViewData = in.readParcelable(TouchViewData.class.getClassLoader());
    }
}
