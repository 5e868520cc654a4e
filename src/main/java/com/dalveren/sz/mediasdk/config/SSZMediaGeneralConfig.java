/*
 * Carries the settings shared across the SDK's pages: business id, integration type, media folder
 * name, fill mode, track type, item detect type, source page and a pass-through map. checkParams
 * repairs out-of-range integration and track types in place, so values read before it runs may be
 * out of range. The setter and the Parcel constructor both keep the map non-null. The object is
 * passed as a Parcel, with writeToParcel and the Parcel constructor in matching order.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.Serializable;
import java.util.HashMap;

public class SSZMediaGeneralConfig implements Parcelable {

    /**
     * The page types are distinct powers of two (1, 2, 4, 8), so several can be OR-ed into one int
     * mask and tested with a bitwise AND.
     */
    public static final int PAGE_TYPE_CAMERA_PHOTO = 1;
    public static final int PAGE_TYPE_CAMERA_VIDEO = 1 << 1;
    public static final int PAGE_TYPE_EDIT_PHOTO = 1 << 2;
    public static final int PAGE_TYPE_EDIT_VIDEO = 1 << 3;

    /**
     * Default for businessId when the caller sets none.
     */
    public static final String DEFAULT_BUSINESS_ID = "0";

    public String getBusinessId() {
        return businessId;
    }

    public int getFillMode() {
        return fillMode;
    }

    /**
     * <p>
     *
     * @param businessId 业务ID，用来区分上层各个使用SDK的业务
     * <p>
     */
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * <p>
     *
     * @param fillMode 视图填充模式
     * <p>
     */
    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    private String businessId = DEFAULT_BUSINESS_ID;

    private int integrationType = 0;

    /**
     * 媒体文件夹名
     */
    private String mediaFolderName = "ShopeeMedia";

    private int itemDetectType = 0;

    private int trackType = 1;

    private int fillMode;

    /**
     * 页面来源路径
     */
    private String prePage;
    /** What the business hands through the job to its result (the result's passBizMap), untouched. */
    private HashMap<String, Serializable> passBizMap = new HashMap<>();

    public void checkParams() {
        // Only 0, 1 and 2 pass. For example, 3 or -1 is reset to 0 and a warning is logged.
        if (integrationType < 0 || integrationType >= 3) {
            integrationType = 0;
            MediaLog.w("media_sdk", "integrationType参数有误，已调整为0");
        }

        // SSZTrackTypeUtils decides whether trackType is valid. An invalid value falls back to 1,
        // the field's default, without a log entry.
        if (!SSZTrackTypeUtils.isValid(trackType)) {
            trackType = 1;
        }
    }

    public int getIntegrationType() {
        return integrationType;
    }

    public String getMediaFolderName() {
        return mediaFolderName;
    }

    public void setIntegrationType(int integrationType) {
        this.integrationType = integrationType;
    }

    public void setMediaFolderName(String mediaFolderName) {
        this.mediaFolderName = mediaFolderName;
    }

    public int getItemDetectType() {
        return itemDetectType;
    }

    public void setItemDetectType(int itemDetectType) {
        this.itemDetectType = itemDetectType;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public String getPrePage() {
        return prePage;
    }

    public void setPrePage(String prePage) {
        this.prePage = prePage;
    }

    public SSZMediaGeneralConfig() {
    }

    /**
     * Returns the live map, not a copy, so a caller's changes show up in this config and in what
     * it later parcels.
     */
    public HashMap<String, Serializable> getPassBizMap() {
        return passBizMap;
    }

    public void setPassBizMap(HashMap<String, Serializable> passBizMap) {
        // A null argument is replaced with an empty map, so later readers and writeToParcel never
        // see null here.
        this.passBizMap = passBizMap == null ? new HashMap<>() : passBizMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order (fillMode comes before trackType).
        // The Parcel constructor reads in this same order and must change with it.
        dest.writeString(this.businessId);
        dest.writeInt(this.integrationType);
        dest.writeString(this.mediaFolderName);
        dest.writeInt(this.fillMode);
        dest.writeInt(this.trackType);
        dest.writeInt(this.itemDetectType);
        dest.writeString(this.prePage);
        // The whole map is written as one Java-serialized object, carrying every key and value
        // with it.
        dest.writeSerializable(this.passBizMap);
    }

    protected SSZMediaGeneralConfig(Parcel in) {
        this.businessId = in.readString();
        this.integrationType = in.readInt();
        this.mediaFolderName = in.readString();
        this.fillMode = in.readInt();
        this.trackType = in.readInt();
        this.itemDetectType = in.readInt();
        this.prePage = in.readString();
        // readSerializable returns Serializable, hence the unchecked cast. A null map read back
        // becomes an empty one, matching setPassBizMap.
        @SuppressWarnings("unchecked")
        HashMap<String, Serializable> map = (HashMap<String, Serializable>) in.readSerializable();
        this.passBizMap = map == null ? new HashMap<>() : map;
    }

    public static final Creator<SSZMediaGeneralConfig>
            CREATOR =
            new Creator<SSZMediaGeneralConfig>() {
                @Override
                public SSZMediaGeneralConfig createFromParcel(Parcel source) {
                    return new SSZMediaGeneralConfig(source);
                }

                @Override
                public SSZMediaGeneralConfig[] newArray(int size) {
                    return new SSZMediaGeneralConfig[size];
                }
            };
}
