/*
 * Gson model of the server's reply to one chunk upload. It holds a result code, a message and
 * progress data, of which UploadManager2 reads the upload id, the finished flag and the final URL.
 */
package com.dalveren.sz.loguploader.net.continuedtransmission;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadFileRsp {
    /**
     * Only this code counts as an accepted chunk. Any other code makes UploadManager2 save its
     * current progress and report failure.
     */
    public static final int SUCCESS_CODE = 0;

    private int code;

    private String msg;

    private UploadData data;

    public int getCode() {
        return code;
    }

    public UploadData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UploadData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The fields are package-private, so UploadManager2 reads them directly. url is read only when
     * finished is true.
     */
    public static class UploadData {

        @SerializedName(value = "is_finished")
        boolean finished;

        @SerializedName(value = "part_index")
        int partIndex;

        @SerializedName(value = "part_number")
        int partNumber;

        @SerializedName(value = "upload_id")
        int uploadId;

        @SerializedName(value = "url")
        String url;

        @SerializedName(value = "uploaded_part")
        List<Integer> uploadedPart;
    }
}
