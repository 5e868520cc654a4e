/*
 * Holds one upload service entry from a signature response, filled by Gson. The service_id,
 * play_domain and upload_domain keys reach their fields through @SerializedName, while token and
 * bucket match JSON keys of the same name. UploadSignatureInfo carries a list of these entries.
 */
package com.dalveren.sz.picuploadsdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignatureBean implements Serializable {

    /**
     * Without these annotations, Gson would look for JSON keys named exactly serviceid, playdomain
     * and uploaddomain.
     */
    @SerializedName("service_id")
    private String serviceid;
    @SerializedName("play_domain")
    private String playdomain;
    @SerializedName("upload_domain")
    private String uploaddomain;
    private String token;
    private String bucket;

    public String getBucket() {
        return bucket;
    }

    public String getPlaydomain() {
        return playdomain;
    }

    public String getServiceid() {
        return serviceid;
    }

    public String getToken() {
        return token;
    }

    public String getUploaddomain() {
        return uploaddomain;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setPlaydomain(String playdomain) {
        this.playdomain = playdomain;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUploaddomain(String uploaddomain) {
        this.uploaddomain = uploaddomain;
    }

    @Override
    public String toString() {
        // Prints all five fields, including the token, each in single quotes; a null field prints
        // as 'null'.
        return "SignatureBean{" +
                "serviceid='" + serviceid + '\'' +
                ", playdomain='" + playdomain + '\'' +
                ", uploaddomain='" + uploaddomain + '\'' +
                ", token='" + token + '\'' +
                ", bucket='" + bucket + '\'' +
                '}';
    }
}
