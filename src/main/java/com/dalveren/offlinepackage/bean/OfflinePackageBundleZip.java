package com.dalveren.offlinepackage.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Where a package's bundle is downloaded from: its URL, the MD5 of the file to fetch and the etag
 * (MD5 of the whole bundle, checked after a diff is applied).
 */
public class OfflinePackageBundleZip {
    @SerializedName("url")
    private String url;
    @SerializedName("md5")
    private String md5;
    @SerializedName("etag")
    private String etag;

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getEtag() {
        return etag;
    }

    @Override
    public String toString() {
        return "OfflinePackageBundleZip{url='" + url + "', md5='" + md5 + "', etag='" + etag + "'}";
    }
}
