/*
 * Carries six integer layout values with plain accessors: a container's size, its left and top
 * margins, and a UI width and height. It can be passed as a Parcelable, written and read in a
 * fixed field order, or through Java serialization.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaPickLayerMsg implements Parcelable, Serializable {

    private int containerWidth;
    private int containerHeight;
    private int containerLeftMargin;
    private int containerTopMargin;
    private int uiWidth;
    private int uiHeight;


    public MediaPickLayerMsg(int containerWidth, int containerHeight, int containerLeftMargin, int containerTopMargin, int uiWidth, int uiHeight) {
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.containerLeftMargin = containerLeftMargin;
        this.containerTopMargin = containerTopMargin;
        this.uiWidth = uiWidth;
        this.uiHeight = uiHeight;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    public int getContainerLeftMargin() {
        return containerLeftMargin;
    }

    public int getContainerTopMargin() {
        return containerTopMargin;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getUiHeight() {
        return uiHeight;
    }

    public int getUiWidth() {
        return uiWidth;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public void setContainerLeftMargin(int containerLeftMargin) {
        this.containerLeftMargin = containerLeftMargin;
    }

    public void setContainerTopMargin(int containerTopMargin) {
        this.containerTopMargin = containerTopMargin;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public void setUiHeight(int uiHeight) {
        this.uiHeight = uiHeight;
    }

    public void setUiWidth(int uiWidth) {
        this.uiWidth = uiWidth;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, since a Parcel is read
        // back by position. A new field has to be added at the same place in both.
        dest.writeInt(this.containerWidth);
        dest.writeInt(this.containerHeight);
        dest.writeInt(this.containerLeftMargin);
        dest.writeInt(this.containerTopMargin);
        dest.writeInt(this.uiWidth);
        dest.writeInt(this.uiHeight);
    }

    /**
     * The no-argument form leaves all six values at 0.
     */
    public MediaPickLayerMsg() {
    }

    protected MediaPickLayerMsg(Parcel in) {
        this.containerWidth = in.readInt();
        this.containerHeight = in.readInt();
        this.containerLeftMargin = in.readInt();
        this.containerTopMargin = in.readInt();
        this.uiWidth = in.readInt();
        this.uiHeight = in.readInt();
    }

    /**
     * Android rebuilds instances from a Parcel through this creator; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<MediaPickLayerMsg> CREATOR = new Parcelable.Creator<MediaPickLayerMsg>() {
        @Override
        public MediaPickLayerMsg createFromParcel(Parcel source) {
            return new MediaPickLayerMsg(source);
        }

        @Override
        public MediaPickLayerMsg[] newArray(int size) {
            return new MediaPickLayerMsg[size];
        }
    };
}
