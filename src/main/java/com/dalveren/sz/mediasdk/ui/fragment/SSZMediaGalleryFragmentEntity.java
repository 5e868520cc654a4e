/*
 * Parcelable record of a gallery fragment: its class, a tag and an extras Bundle. Writing and
 * reading follow the same order (extras, tag, class name), and the class is restored by looking up
 * its name with Class.forName.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public class SSZMediaGalleryFragmentEntity implements Parcelable {
    public static final Creator<SSZMediaGalleryFragmentEntity> CREATOR = new Creator<SSZMediaGalleryFragmentEntity>() {
        public SSZMediaGalleryFragmentEntity createFromParcel(Parcel in) {
            return new SSZMediaGalleryFragmentEntity(in);
        }

        public SSZMediaGalleryFragmentEntity[] newArray(int size) {
            return new SSZMediaGalleryFragmentEntity[size];
        }
    };
    private String tag;
    private Class<Fragment> fragmentClass;
    private Bundle extras;

    public SSZMediaGalleryFragmentEntity() {
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public Class<Fragment> getFragmentClass() {
        return this.fragmentClass;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.extras);
        dest.writeString(this.tag);
        // fragmentClass must be non-null here or this throws NullPointerException; the no-argument
        // constructor leaves it null.
        dest.writeString(this.fragmentClass.getName());
    }

    protected SSZMediaGalleryFragmentEntity(Parcel in) {
        this.extras = in.readBundle();
        this.tag = in.readString();

        try {
            // The cast is unchecked, so a name that is not a Fragment class is not rejected here.
            // An unknown name is printed and leaves fragmentClass null.
            this.fragmentClass = (Class<Fragment>) Class.forName(in.readString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
}
