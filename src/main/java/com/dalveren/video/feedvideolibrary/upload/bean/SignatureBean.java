/*
 * Holds one upload service's credentials and settings and moves them between Android components,
 * either as a Parcel or by Java serialization. Instances come from the Parcel constructor through
 * CREATOR and are then read or changed through the getters and setters. writeToParcel and the
 * Parcel constructor must list the fields in the same order, because a Parcel carries values by
 * position, not by name.
 */
package com.dalveren.video.feedvideolibrary.upload.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SignatureBean implements Serializable, Parcelable {

    private String serviceid;//云端id
    private String accesskey;
    private String secretkey;
    private String token;
    private String domain;
    private String uploaddomain;
    private String bucket;
    private int mode;
    private int slicesize;
    private int androidpoolsize;
    /**
     * covertoken is written to the Parcel last, after the three ints. UssUploader.convertSignature
     * copies every other field but not this one.
     */
    private String covertoken;

    /**
     * Reads seven strings, then three ints, then covertoken, which is exactly the order
     * writeToParcel writes them. A new field must be added at the same position in both methods,
     * or every later value is read from the wrong slot. A string written as null reads back as
     * null.
     */
    protected SignatureBean(Parcel in) {
        serviceid = in.readString();
        accesskey = in.readString();
        secretkey = in.readString();
        token = in.readString();
        domain = in.readString();
        uploaddomain = in.readString();
        bucket = in.readString();
        mode = in.readInt();
        slicesize = in.readInt();
        androidpoolsize = in.readInt();
        covertoken = in.readString();
    }

    /**
     * Used by Parcel readers such as createTypedArrayList in UploadSignatureInfo to rebuild
     * instances. The fully qualified name refers to this same class.
     */
    public static final Creator<com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean> CREATOR = new Creator<com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean>() {
        @Override
        public com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean createFromParcel(Parcel in) {
            return new com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean(in);
        }

        @Override
        public com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean[] newArray(int size) {
            // Only allocates the array, so every slot starts as null.
            return new com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean[size];
        }
    };

    public String getAccesskey() {
        return accesskey;
    }

    public int getAndroidpoolsize() {
        return androidpoolsize;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCovertoken() {
        return covertoken;
    }

    public String getDomain() {
        return domain;
    }

    public int getMode() {
        return mode;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public String getServiceid() {
        return serviceid;
    }

    public int getSlicesize() {
        return slicesize;
    }

    public String getToken() {
        return token;
    }

    public String getUploaddomain() {
        return uploaddomain;
    }

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }

    public void setAndroidpoolsize(int androidpoolsize) {
        this.androidpoolsize = androidpoolsize;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCovertoken(String covertoken) {
        this.covertoken = covertoken;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public void setSlicesize(int slicesize) {
        this.slicesize = slicesize;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUploaddomain(String uploaddomain) {
        this.uploaddomain = uploaddomain;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor relies on, so check that
        // constructor before reordering or inserting anything.
        dest.writeString(serviceid);
        dest.writeString(accesskey);
        dest.writeString(secretkey);
        dest.writeString(token);
        dest.writeString(domain);
        dest.writeString(uploaddomain);
        dest.writeString(bucket);
        dest.writeInt(mode);
        dest.writeInt(slicesize);
        dest.writeInt(androidpoolsize);
        dest.writeString(covertoken);
    }
}
