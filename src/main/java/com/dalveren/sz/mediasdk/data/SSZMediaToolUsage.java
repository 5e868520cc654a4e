/*
 * Aggregates tool usage for a media session: one camera entry, a list of edit entries and the
 * template used. It travels as a Parcelable and is also marked Serializable. The parcel order is
 * camera, then template, then the edit list, which differs from the order the fields are declared
 * in, so the reading constructor must follow the parcel order and not the declarations.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaToolUsage implements Parcelable, Serializable {
    private SSZMediaPageToolUsage camera;

    /**
     * Starts as an empty list, so on a new object getEdit can be appended to without a null check.
     * setEdit can still replace it with null.
     */
    private List<SSZMediaPageToolUsage> edit = new ArrayList<>();

    private SSZMediaTemplateUsage template;

    public SSZMediaPageToolUsage getCamera() {
        return camera;
    }

    public List<SSZMediaPageToolUsage> getEdit() {
        return edit;
    }

    public SSZMediaTemplateUsage getTemplate() {
        return template;
    }

    public void setCamera(SSZMediaPageToolUsage camera) {
        this.camera = camera;
    }

    public void setEdit(List<SSZMediaPageToolUsage> edit) {
        this.edit = edit;
    }

    public void setTemplate(SSZMediaTemplateUsage template) {
        this.template = template;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.camera, flags);
        dest.writeParcelable(this.template, flags);
        // writeTypedList writes each element's fields without its class name, so the reader must
        // rebuild the elements with SSZMediaPageToolUsage.CREATOR. A null list is written as a
        // marker and read back as null.
        dest.writeTypedList(this.edit);
    }

    public SSZMediaToolUsage() {
    }

    protected SSZMediaToolUsage(Parcel in) {
        this.camera = in.readParcelable(SSZMediaPageToolUsage.class.getClassLoader());
        this.template = in.readParcelable(SSZMediaTemplateUsage.class.getClassLoader());
        this.edit = in.createTypedArrayList(SSZMediaPageToolUsage.CREATOR);
    }

    public static final Parcelable.Creator<SSZMediaToolUsage> CREATOR = new Parcelable.Creator<SSZMediaToolUsage>() {
        @Override
        public SSZMediaToolUsage createFromParcel(Parcel source) {
            return new SSZMediaToolUsage(source);
        }

        @Override
        public SSZMediaToolUsage[] newArray(int size) {
            return new SSZMediaToolUsage[size];
        }
    };
}
