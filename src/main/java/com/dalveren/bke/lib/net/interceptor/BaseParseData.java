/*
 * Gson target for the code and msg of an error body; each field stays null when the JSON lacks it.
 */
package com.dalveren.bke.lib.net.interceptor;

import com.google.gson.annotations.SerializedName;

public class BaseParseData {
    @SerializedName("code")
    public String code = null;
    @SerializedName("msg")
    public String msg = null;

    @Override
    public String toString() {
        return "BaseParseData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
