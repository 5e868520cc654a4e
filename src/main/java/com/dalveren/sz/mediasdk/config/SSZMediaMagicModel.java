/*
 * Describes one magic item: type, tab id, id, name, cover URL, zip URL and zip MD5. The
 * @SerializedName annotations map the string fields to JSON keys for Gson, while magicType keeps
 * its field name. Identity rests on magicId alone, because equals and hashCode ignore every other
 * field, so two models with the same id count as one in sets and maps. The class can be parceled,
 * with writeToParcel and the Parcel constructor sharing one field order, or Java-serialized.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SSZMediaMagicModel implements Parcelable, Serializable {

    /**
     * 魔法貼的類型
     */
    private int magicType;

    /**
     * 魔法所屬的 Tab Id
     */
    @SerializedName("tabid")
    private String magicTabId;

    /**
     * 每個魔法的 id
     */
    @SerializedName("uuid")
    private String magicId;

    /**
     * 魔法的名字
     */
    @SerializedName("name")
    private String magicName;

    /**
     * 魔法的封面 Url
     */
    @SerializedName("image_url")
    private String magicCoverUrl;

    /**
     * 魔法的文件包 Url
     */
    @SerializedName("zip_url")
    private String magicZipUrl;

    /**
     * 魔法的文件包校验碼 MD5
     */
    @SerializedName("zip_md5")
    private String magicZipMD5;

    public SSZMediaMagicModel() {

    }

    /**
     * Null-safe string comparison: both null gives true, one null gives false, and otherwise
     * String.equals decides. For example, (null, "a") is false and ("a", "a") is true.
     */
    private boolean stringEquals(String a, String b) {
        if (a == null && b == null) {
            return true;
        }
        return a != null && a.equals(b);
    }

    @Override
    public boolean equals(Object o) {
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base-class instance.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SSZMediaMagicModel that = (SSZMediaMagicModel) o;
        // Only magicId is compared. Two models with id "x" but different names or URLs are equal,
        // and so are two models whose ids are both null.
        return stringEquals(magicId, that.magicId);
    }

    public String getMagicCoverUrl() {
        return magicCoverUrl;
    }

    public String getMagicId() {
        return magicId;
    }

    public String getMagicName() {
        return magicName;
    }

    public String getMagicTabId() {
        return magicTabId;
    }

    public int getMagicType() {
        return magicType;
    }

    public String getMagicZipMD5() {
        return magicZipMD5;
    }

    public String getMagicZipUrl() {
        return magicZipUrl;
    }

    @Override
    public int hashCode() {
        // Uses magicId's hash, or 0 when it is null, which keeps hashCode consistent with equals
        // since both depend only on magicId.
        return magicId != null ? magicId.hashCode() : 0;
    }

    public void setMagicCoverUrl(String magicCoverUrl) {
        this.magicCoverUrl = magicCoverUrl;
    }

    public void setMagicId(String magicId) {
        this.magicId = magicId;
    }

    public void setMagicName(String magicName) {
        this.magicName = magicName;
    }

    public void setMagicTabId(String magicTabId) {
        this.magicTabId = magicTabId;
    }

    public void setMagicType(int magicType) {
        this.magicType = magicType;
    }

    public void setMagicZipMD5(String magicZipMD5) {
        this.magicZipMD5 = magicZipMD5;
    }

    public void setMagicZipUrl(String magicZipUrl) {
        this.magicZipUrl = magicZipUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // magicType is written last although it is declared first; the Parcel constructor reads in
        // this same order.
        dest.writeString(this.magicTabId);
        dest.writeString(this.magicId);
        dest.writeString(this.magicName);
        dest.writeString(this.magicCoverUrl);
        dest.writeString(this.magicZipUrl);
        dest.writeString(this.magicZipMD5);
        dest.writeInt(this.magicType);
    }

    /**
     * Reads the six strings and then magicType in writeToParcel's order; any mismatch would shift
     * values between fields.
     */
    protected SSZMediaMagicModel(Parcel in) {
        this.magicTabId = in.readString();
        this.magicId = in.readString();
        this.magicName = in.readString();
        this.magicCoverUrl = in.readString();
        this.magicZipUrl = in.readString();
        this.magicZipMD5 = in.readString();
        this.magicType = in.readInt();
    }

    public static final Creator<SSZMediaMagicModel>
            CREATOR =
            new Creator<SSZMediaMagicModel>() {
                @Override
                public SSZMediaMagicModel createFromParcel(Parcel source) {
                    return new SSZMediaMagicModel(source);
                }

                @Override
                public SSZMediaMagicModel[] newArray(int size) {
                    return new SSZMediaMagicModel[size];
                }
            };
}
