package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What the template album is opened with: the template's media slots (one rule per slot, in
 * order), the path of the template's unpacked description, the media type the album offers
 * (0 = any) and the template's id.
 */
public class SSZLibraryParams implements Parcelable {

    private ArrayList<SSZMediaTemplateRuleEntity> source;
    private String jsonPath;
    private int mediaType;
    private String templateId;

    public SSZLibraryParams(ArrayList<SSZMediaTemplateRuleEntity> source, String jsonPath, int mediaType,
            String templateId) {
        this.source = source;
        this.jsonPath = jsonPath;
        this.mediaType = mediaType;
        this.templateId = templateId;
    }

    protected SSZLibraryParams(Parcel in) {
        this.source = in.createTypedArrayList(SSZMediaTemplateRuleEntity.CREATOR);
        this.jsonPath = in.readString();
        this.mediaType = in.readInt();
        this.templateId = in.readString();
    }

    public ArrayList<SSZMediaTemplateRuleEntity> getSource() {
        return source;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getTemplateId() {
        return templateId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.source);
        dest.writeString(this.jsonPath);
        dest.writeInt(this.mediaType);
        dest.writeString(this.templateId);
    }

    public static final Parcelable.Creator<SSZLibraryParams> CREATOR = new Parcelable.Creator<SSZLibraryParams>() {
        @Override
        public SSZLibraryParams createFromParcel(Parcel in) {
            return new SSZLibraryParams(in);
        }

        @Override
        public SSZLibraryParams[] newArray(int size) {
            return new SSZLibraryParams[size];
        }
    };
}
