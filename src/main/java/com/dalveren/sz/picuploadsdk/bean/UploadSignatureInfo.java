/*
 * Models a whole signature response: an expiry value, the image ids under the JSON key img_ids, a
 * list of SignatureBean service entries and a token start time. Gson fills it, and the object is
 * Serializable.
 */
package com.dalveren.sz.picuploadsdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class UploadSignatureInfo implements Serializable {
    private long expire;
    @SerializedName("img_ids")
    private String[] mImgIds;
    private List<SignatureBean> services;
    private long tokenStartTime; // token 开始生效的时间

    public long getExpire() {
        return expire;
    }

    public List<SignatureBean> getServices() {
        return services;
    }

    public long getTokenStartTime() {
        return tokenStartTime;
    }

    public String[] getmImgIds() {
        return mImgIds;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setServices(List<SignatureBean> services) {
        this.services = services;
    }

    public void setTokenStartTime(long tokenStartTime) {
        this.tokenStartTime = tokenStartTime;
    }

    public void setmImgIds(String[] mImgIds) {
        this.mImgIds = mImgIds;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the ids by content rather than by array identity.
        return "UploadSignatureInfo{" +
                "mImgIds=" + Arrays.toString(mImgIds) +
                ", services=" + services +
                ", expire=" + expire +
                ", tokenStartTime=" + tokenStartTime +
                '}';
    }
}
