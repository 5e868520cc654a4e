package com.dalveren.sz.common.ussupload.bean;

/**
 * The upload signature the server hands out: token, domains, bucket, service id and the slice
 * settings for Android.
 */
public class SignatureBean {
    private String token;
    private String domain;
    private String uploaddomain;
    private String bucket;
    private String serviceid;
    private int slicesize;
    private int androidpoolsize;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }

    public String getUploaddomain() {
        return uploaddomain;
    }

    public String getBucket() {
        return bucket;
    }

    public String getServiceid() {
        return serviceid;
    }

    public int getSlicesize() {
        return slicesize;
    }

    public int getAndroidpoolsize() {
        return androidpoolsize;
    }
}
