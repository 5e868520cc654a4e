/*
 * Holds one media template as a Parcelable record: its id, a file URL with its MD5, a preview
 * video URL, a cover URL, a name and a description. Callers build it with the no-argument
 * constructor and setters, or Android rebuilds it from a Parcel through CREATOR. Identity rests on
 * templateId alone, so two models with the same id but different URLs are equal and collapse into
 * one entry in a set or map key. writeToParcel and the Parcel constructor share one fixed field
 * order.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

public class SSZMediaTemplateModel implements Parcelable {
    private String templateId;
    private String fileUrl;
    private String fileMd5;
    private String videoUrl;
    private String coverUrl;
    private String templateName;
    private String desc;

    public SSZMediaTemplateModel() {
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns true when both strings are null or both are equal; a null paired with a non-null is
     * false in either order.
     */
    private boolean stringEquals(String a, String b) {
        return a == null && b == null || a != null && a.equals(b);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SSZMediaTemplateModel that = (SSZMediaTemplateModel) obj;
        // Only templateId is compared; the URLs, MD5, name and description play no part in
        // equality.
        return stringEquals(this.templateId, that.templateId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals treating two null ids as equal.
        return templateId != null ? templateId.hashCode() : 0;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so this write order must match the reads in the
        // Parcel constructor exactly.
        dest.writeString(this.templateId);
        dest.writeString(this.fileUrl);
        dest.writeString(this.fileMd5);
        dest.writeString(this.videoUrl);
        dest.writeString(this.coverUrl);
        dest.writeString(this.templateName);
        dest.writeString(this.desc);
    }

    /**
     * Reads the seven strings in the same order writeToParcel wrote them; moving a line on either
     * side shifts every later field into the wrong slot.
     */
    protected SSZMediaTemplateModel(Parcel in) {
        this.templateId = in.readString();
        this.fileUrl = in.readString();
        this.fileMd5 = in.readString();
        this.videoUrl = in.readString();
        this.coverUrl = in.readString();
        this.templateName = in.readString();
        this.desc = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances and arrays when a Parcel is unpacked.
     */
    public static final Creator<SSZMediaTemplateModel> CREATOR = new Creator<SSZMediaTemplateModel>() {
        @Override
        public SSZMediaTemplateModel createFromParcel(Parcel source) {
            return new SSZMediaTemplateModel(source);
        }

        @Override
        public SSZMediaTemplateModel[] newArray(int size) {
            return new SSZMediaTemplateModel[size];
        }
    };
}
