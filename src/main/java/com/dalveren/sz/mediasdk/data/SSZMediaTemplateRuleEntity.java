/*
 * Describes one slot in a media template: whether it expects a photo or a video, its duration, and
 * its position as an order number. The class is both Parcelable and Serializable. The Parcel path
 * writes and reads the three fields as int, long, int in a fixed order, so both sides must change
 * together.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SSZMediaTemplateRuleEntity implements Parcelable, Serializable {

    public static final int ASSET_TYPE_PHOTO = 1;
    public static final int ASSET_TYPE_VIDEO = 2;

    /**
     * Expected to hold ASSET_TYPE_PHOTO (1) or ASSET_TYPE_VIDEO (2), but setAssettype accepts any
     * int.
     */
    private int assettype;

    private long duration;

    private int order;

    public int getAssettype() {
        return assettype;
    }

    public long getDuration() {
        return duration;
    }

    public int getOrder() {
        return order;
    }

    public void setAssettype(int type) {
        this.assettype = type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public SSZMediaTemplateRuleEntity(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.assettype);
        dest.writeLong(this.duration);
        dest.writeInt(this.order);
    }

    /**
     * The reads must mirror writeToParcel exactly. Reading order before duration would split the
     * long across the wrong bytes and shift every later value.
     */
    protected SSZMediaTemplateRuleEntity(Parcel in) {
        this.assettype = in.readInt();
        this.duration = in.readLong();
        this.order = in.readInt();
    }

    public static final Parcelable.Creator<SSZMediaTemplateRuleEntity> CREATOR = new Parcelable.Creator<SSZMediaTemplateRuleEntity>() {
        @Override
        public SSZMediaTemplateRuleEntity createFromParcel(Parcel source) {
            return new SSZMediaTemplateRuleEntity(source);
        }

        @Override
        public SSZMediaTemplateRuleEntity[] newArray(int size) {
            return new SSZMediaTemplateRuleEntity[size];
        }
    };
}
