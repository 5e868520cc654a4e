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
    private String accesskey;
    private String secretkey;
    private int mode;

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

    public void setToken(String token) {
        this.token = token;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setUploaddomain(String uploaddomain) {
        this.uploaddomain = uploaddomain;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public void setSlicesize(int slicesize) {
        this.slicesize = slicesize;
    }

    public void setAndroidpoolsize(int androidpoolsize) {
        this.androidpoolsize = androidpoolsize;
    }

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
