package com.dalveren.bke.lib.compactmodule.util;

import com.dalveren.bke.lib.toolkit.data.Jsonable;
import com.google.gson.annotations.SerializedName;

/** Result envelope for a file upload handed back to the page: code, message and the server's body text. */
public class UploadReturnData extends Jsonable {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public String data;

    public UploadReturnData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public UploadReturnData(int code, String msg, String data) {
        this(code, msg);
        this.data = data;
    }

    @Override
    public String toString() {
        return "UploadReturnData{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
