/*
 * Pairs a template slot rule with the local media chosen for that slot and a replacement mode, so
 * the pair can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order: rule, then data, then adapterType.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

public class SSZMediaTemplateEntity implements Parcelable {

    /**
     * 类型为普通替换
     */
    public static final int ADAPTER_TYPE_REPLACE = 0;
    /**
     * 类型为原片替换
     */
    public static final int ADAPTER_TYPE_SOURCE = 1;

    private SSZMediaTemplateRuleEntity rule;

    private SSZLocalMedia data;

    /**
     * 类型： 0 -> 普通替换类型 1 -> 原片替换
     */
    private int adapterType = ADAPTER_TYPE_REPLACE;

    public int getAdapterType() {
        return adapterType;
    }

    public SSZLocalMedia getData() {
        return data;
    }

    public SSZMediaTemplateRuleEntity getRule() {
        return rule;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public void setData(SSZLocalMedia data) {
        this.data = data;
    }

    public void setRule(SSZMediaTemplateRuleEntity rule) {
        this.rule = rule;
    }

    public SSZMediaTemplateEntity(){}



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both nested objects go through writeParcelable, which also records null, so a missing
        // rule or media comes back as null rather than failing.
        dest.writeParcelable(this.rule, flags);
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.adapterType);
    }

    protected SSZMediaTemplateEntity(Parcel in) {
        // Each class loader is taken from the expected concrete type so that the nested Parcelable
        // can be resolved when unparcelling.
        this.rule = in.readParcelable(SSZMediaTemplateRuleEntity.class.getClassLoader());
        this.data = in.readParcelable(SSZLocalMedia.class.getClassLoader());
        this.adapterType = in.readInt();
    }

    public static final Creator<SSZMediaTemplateEntity> CREATOR = new Creator<SSZMediaTemplateEntity>() {
        @Override
        public SSZMediaTemplateEntity createFromParcel(Parcel source) {
            return new SSZMediaTemplateEntity(source);
        }

        @Override
        public SSZMediaTemplateEntity[] newArray(int size) {
            return new SSZMediaTemplateEntity[size];
        }
    };
}
