/*
 * Describes one magic effect as it is listed in the picker and passed between screens. The id,
 * mode, name, cover and zip URL, checksum and tab id live in the wrapped SSZMediaMagicModel. List
 * location, download state, tab name and local path are held directly. Equality and hash code use
 * only the uuid, so two entities for the same effect match whatever their state or path. It
 * crosses screens as a Parcelable, writing seven fields and reading them back in one fixed order.
 */
package com.dalveren.sz.mediasdk.magic;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;

import java.io.Serializable;

public class SSZMediaMagicEffectEntity implements Parcelable, Serializable {
    private SSZMediaMagicModel mediaMagicModel;
    private int location;
    /**
     * hasDownloaded treats the value 4 as downloaded.
     */
    private int state;
    private String tabName;
    private String magicPath;
    private int magicType = 0;
    private int cameraType = -1;

    public SSZMediaMagicEffectEntity(SSZMediaMagicModel magicModel) {
        mediaMagicModel = magicModel;
    }

    /**
     * Starts with an empty model so that the delegating setters have an object to write into.
     */
    public SSZMediaMagicEffectEntity() {
        mediaMagicModel = new SSZMediaMagicModel();
    }


    public String getUuid() {
        return mediaMagicModel.getMagicId();
    }

    public void setUuid(String uuid) {
        mediaMagicModel.setMagicId(uuid);
    }

    public int getMagicMode() {
        return mediaMagicModel.getMagicType();
    }

    public void setMagicMode(int mode) {
        mediaMagicModel.setMagicType(mode);
    }

    public String getName() {
        return mediaMagicModel.getMagicName();
    }

    public void setName(String name) {
        mediaMagicModel.setMagicName(name);
    }

    public String getImageUrl() {
        return mediaMagicModel.getMagicCoverUrl();
    }

    public void setImageUrl(String imageUrl) {
        mediaMagicModel.setMagicCoverUrl(imageUrl);
    }

    public String getZipUrl() {
        return mediaMagicModel.getMagicZipUrl();
    }

    public void setZipUrl(String url) {
        mediaMagicModel.setMagicZipUrl(url);
    }

    public String getZipMd5() {
        return mediaMagicModel.getMagicZipMD5();
    }

    public void setZipMd5(String md5) {
        mediaMagicModel.setMagicZipMD5(md5);
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTabId() {
        return mediaMagicModel.getMagicTabId();
    }

    public void setTabId(String tabId) {
        mediaMagicModel.setMagicTabId(tabId);
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setMagicPath(String magicPath) {
        this.magicPath = magicPath;
    }

    public String getMagicPath() {
        return magicPath;
    }

    /**
     * True only when state is exactly 4.
     */
    public boolean hasDownloaded() {
        return state == 4;
    }

    /**
     * Returns 0 when the model's magic type is 1, and 1 otherwise, including when there is no
     * model.
     */
    public int getNeedUnzip() {
        if (getMediaMagicModel() != null && getMediaMagicModel().getMagicType() == 1) {
            return 0;
        }
        return 1;
    }

    /**
     * Entities are compared by uuid alone, so location, state, tab name and path do not affect
     * equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SSZMediaMagicEffectEntity)) {
            return false;
        }
        SSZMediaMagicEffectEntity entity = (SSZMediaMagicEffectEntity) obj;
        return getUuid().equals(entity.getUuid());
    }

    @Override
    public int hashCode() {
        // A null uuid hashes to 0; otherwise the value follows the uuid, which keeps it consistent
        // with equals.
        String uuid = getUuid();
        return uuid == null ? 0 : uuid.hashCode();
    }

    /**
     * Takes the text after the last slash of the zip URL, so "a/b/fx.zip" gives "fx.zip". A URL
     * with no slash, or one ending in a slash, gives an empty name.
     */
    public String getFileName() {
        String fileName = "";
        if(getZipUrl().contains("/")) {
            fileName = getZipUrl().substring(getZipUrl().lastIndexOf("/") + 1);
        }
        return fileName;
    }

    public SSZMediaMagicModel getMediaMagicModel() {
        return mediaMagicModel;
    }

    public void setMediaMagicModel(SSZMediaMagicModel mediaMagicModel) {
        this.mediaMagicModel = mediaMagicModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mediaMagicModel, flags);
        dest.writeInt(this.location);
        dest.writeInt(this.state);
        dest.writeString(this.tabName);
        dest.writeString(this.magicPath);
        dest.writeInt(this.magicType);
        dest.writeInt(this.cameraType);
    }

    protected SSZMediaMagicEffectEntity(Parcel in) {
        // Uses the model class's own class loader so that the nested parcelable can be rebuilt.
        this.mediaMagicModel = in.readParcelable(SSZMediaMagicModel.class.getClassLoader());
        this.location = in.readInt();
        this.state = in.readInt();
        this.tabName = in.readString();
        this.magicPath = in.readString();
        this.magicType = in.readInt();
        this.cameraType = in.readInt();
    }

    public static final Creator<SSZMediaMagicEffectEntity> CREATOR = new Creator<SSZMediaMagicEffectEntity>() {
        @Override
        public SSZMediaMagicEffectEntity createFromParcel(Parcel source) {
            return new SSZMediaMagicEffectEntity(source);
        }

        @Override
        public SSZMediaMagicEffectEntity[] newArray(int size) {
            return new SSZMediaMagicEffectEntity[size];
        }
    };
}
