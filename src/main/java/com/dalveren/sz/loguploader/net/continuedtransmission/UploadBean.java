/*
 * JSON body that Gson serializes under the SerializedName keys and that UploadManager2 posts to
 * app/upload_log_info. It carries a config id, an upload id and the uploaded file's URL.
 */
package com.dalveren.sz.loguploader.net.continuedtransmission;

import com.google.gson.annotations.SerializedName;

public class UploadBean {

    @SerializedName(value = "config_id")
    private int mConfigId;
    /**
     * deleteInvalidConfig sends -1 here, with an empty URL, when there is no file path.
     */
    @SerializedName(value = "upload_id")
    private int mUploadId;
    @SerializedName(value = "log_file_url")
    private String mUrl;

    public int getConfigId() {
        return mConfigId;
    }

    public int getUploadId() {
        return mUploadId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setConfigId(int configId) {
        mConfigId = configId;
    }

    public void setUploadId(int uploadId) {
        mUploadId = uploadId;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
