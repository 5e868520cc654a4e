/*
 * Generic envelope that Gson fills from a response: string code and msg, a typed data payload, and
 * an encrypted string the transformers check before reading data.
 */
package com.dalveren.bke.lib.net.resp;

import com.google.gson.annotations.SerializedName;

public class BaseV2Resp<T> {
    @SerializedName("code")
    public String code = null;

    @SerializedName("msg")
    public String msg = null;

    @SerializedName("data")
    public T data = null;

    @SerializedName("encrypted")
    public String encrypted = null;

    @Override
    public String toString() {
        return "{\"code\"" + ":" + code + "," +
                "\"msg\"" + ": " + msg + "'," +
                "\"data\"" + ": " + data +
                "}";
    }
}
