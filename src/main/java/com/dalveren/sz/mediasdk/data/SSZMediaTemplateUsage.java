/*
 * Records which template was used, holding only its ID, and carries it through either Parcel or
 * Java serialization. The Parcel form is a single string.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SSZMediaTemplateUsage implements Parcelable, Serializable {

    private String templateId;

    public String getTemplateId() {
        return templateId;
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
        dest.writeString(this.templateId);
    }

    public SSZMediaTemplateUsage() {
    }

    /**
     * Reads the one string that writeToParcel wrote. A null ID comes back as null, because
     * writeString and readString both carry null.
     */
    protected SSZMediaTemplateUsage(Parcel in) {
        this.templateId = in.readString();
    }

    public static final Parcelable.Creator<SSZMediaTemplateUsage> CREATOR = new Parcelable.Creator<SSZMediaTemplateUsage>() {
        @Override
        public SSZMediaTemplateUsage createFromParcel(Parcel source) {
            return new SSZMediaTemplateUsage(source);
        }

        @Override
        public SSZMediaTemplateUsage[] newArray(int size) {
            return new SSZMediaTemplateUsage[size];
        }
    };
}
