/*
 * Carries the server's answer to an upload signature request: a result code and message, upload
 * identifiers, expiry and start times, and a list of SignatureBean service entries. Like
 * SignatureBean, it crosses component boundaries as a Parcel or as a serialized object. Its nested
 * services list is written and rebuilt through SignatureBean's own Parcel code, so changes to that
 * class also change this layout.
 */
package com.dalveren.video.feedvideolibrary.upload.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class UploadSignatureInfo implements Serializable, Parcelable {
    private int ret;//返回的失败码
    private String msg;//失败的消息
    private String region;
    private String vid;//云端上传唯一标识
    private String biz;
    /**
     * Can be null. writeTypedList writes a null list as a count of -1, and createTypedArrayList
     * reads that back as null, not as an empty list.
     */
    private List<SignatureBean> services;
    private long expire;
    private long tokenStartTime;
    private long mid;
    private String smid;
    /**
     * Public, and also reachable through getImage_gray and setImage_gray, so it can change without
     * the setter being called.
     */
    public boolean image_gray; //灰图特性开关

    /**
     * The read order is vid, region, msg, ret, biz, services, expire, tokenStartTime, mid, smid,
     * image_gray. This differs from the declaration order; only the match with writeToParcel
     * matters.
     */
    protected UploadSignatureInfo(Parcel in) {
        vid = in.readString();
        region = in.readString();
        msg = in.readString();
        ret = in.readInt();
        biz = in.readString();
        // Each element is rebuilt with SignatureBean.CREATOR, so it reads exactly the fields
        // SignatureBean.writeToParcel wrote.
        services = in.createTypedArrayList(SignatureBean.CREATOR);
        expire = in.readLong();
        tokenStartTime = in.readLong();
        mid = in.readLong();
        smid = in.readString();
        // Stored as one byte; any non-zero byte reads as true.
        image_gray = in.readByte() != 0;
    }

    public static final Creator<UploadSignatureInfo> CREATOR = new Creator<UploadSignatureInfo>() {
        @Override
        public UploadSignatureInfo createFromParcel(Parcel in) {
            return new UploadSignatureInfo(in);
        }

        @Override
        public UploadSignatureInfo[] newArray(int size) {
            return new UploadSignatureInfo[size];
        }
    };

    public String getBiz() {
        return biz;
    }

    public long getExpire() {
        return expire;
    }

    public boolean getImage_gray() {
        return image_gray;
    }

    public long getMid() {
        return mid;
    }

    public String getMsg() {
        return msg;
    }

    public String getRegion() {
        return region;
    }

    public int getRet() {
        return ret;
    }

    public List<SignatureBean> getServices() {
        return services;
    }

    public String getSmid() {
        return smid;
    }

    public long getTokenStartTime() {
        return tokenStartTime;
    }

    public String getVid() {
        return vid;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setImage_gray(boolean image_gray) {
        this.image_gray = image_gray;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setServices(List<SignatureBean> services) {
        this.services = services;
    }

    public void setSmid(String smid) {
        this.smid = smid;
    }

    public void setTokenStartTime(long tokenStartTime) {
        this.tokenStartTime = tokenStartTime;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vid);
        dest.writeString(region);
        dest.writeString(msg);
        dest.writeInt(ret);
        dest.writeString(biz);
        // Must stay paired with createTypedArrayList in the constructor, since other list writers
        // produce a different layout.
        dest.writeTypedList(services);
        dest.writeLong(expire);
        dest.writeLong(tokenStartTime);
        dest.writeLong(mid);
        dest.writeString(smid);
        // Writes true as 1 and false as 0, matching the non-zero test in the constructor.
        dest.writeByte((byte) (image_gray ? 1 : 0));
    }
}
