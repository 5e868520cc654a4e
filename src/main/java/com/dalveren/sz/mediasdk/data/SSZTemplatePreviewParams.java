/*
 * Bundles what a template preview needs into one Parcelable: the list of slot entities, the
 * current template ID and a media type. The list is written with writeTypedList and rebuilt with
 * SSZMediaTemplateEntity.CREATOR, so each entity's own Parcel methods decide its bytes. The order
 * list, ID, media type must match on both sides.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SSZTemplatePreviewParams implements Parcelable {

    /**
     * 模板数据源
     */
    private List<SSZMediaTemplateEntity> templateEntityList;

    /**
     * 当前模板的ID
     */
    private String templateId;

    /**
     *  素材类型
     */
    private int mediaType;

    public SSZTemplatePreviewParams(){}


    public int getMediaType() {
        return mediaType;
    }

    public List<SSZMediaTemplateEntity> getTemplateEntityList() {
        return templateEntityList;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setTemplateEntityList(List<SSZMediaTemplateEntity> templateEntityList) {
        this.templateEntityList = templateEntityList;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.templateEntityList);
        dest.writeString(this.templateId);
        dest.writeInt(this.mediaType);
    }

    protected SSZTemplatePreviewParams(Parcel in) {
        // The element type is fixed by the CREATOR passed here. If the list's element type
        // changes, this CREATOR must change to match, or the bytes will be misread.
        this.templateEntityList = in.createTypedArrayList(SSZMediaTemplateEntity.CREATOR);
        this.templateId = in.readString();
        this.mediaType = in.readInt();
    }

    public static final Parcelable.Creator<SSZTemplatePreviewParams> CREATOR = new Parcelable.Creator<SSZTemplatePreviewParams>() {
        @Override
        public SSZTemplatePreviewParams createFromParcel(Parcel source) {
            return new SSZTemplatePreviewParams(source);
        }

        @Override
        public SSZTemplatePreviewParams[] newArray(int size) {
            return new SSZTemplatePreviewParams[size];
        }
    };
}
