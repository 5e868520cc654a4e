/*
 * Gson-mapped result of a download, with a code, a message and a nested data object that carries a
 * file path. The no-argument constructor means success, with code 200 and "success".
 */
package com.dalveren.bke.lib.compactmodule.util;

import com.google.gson.annotations.SerializedName;
import com.dalveren.bke.lib.toolkit.data.Jsonable;

public class DownloadReturnData extends Jsonable {
    public static final String TAG = DownloadReturnData.class.getSimpleName();

    /**
     * Non-static inner class; filePath stays null until it is set or deserialized.
     */
    public class Data extends Jsonable {
        @SerializedName("filePath")
        public String filePath;
    }

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data = new Data();

    public DownloadReturnData() {
        this.code = 200;
        this.msg = "success";
    }

    /**
     * data still receives the empty Data from the field initializer.
     */
    public DownloadReturnData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseResp{"
                + "code="
                + code
                + ", msg='"
                + msg
                + '\''
                + ", data="
                + data
                + '}';
    }
}
