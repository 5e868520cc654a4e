package com.dalveren.sz.drc.data.network;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseBean;

/**
 * One image the upload server stored: its address, its thumbnail's address and the name of the
 * file it was sent under (the compressed file's name).
 */
public class ImageInfo extends BaseBean {
    @SerializedName("url")
    private String url;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    @SerializedName("file_name")
    private String fileName;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl == null ? "" : thumbnailUrl;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }
}
