/*
 * Gson-mapped reply with a numeric code, a message and arbitrary JSON data. The no-argument
 * constructor means success, with code 200 and "success", and data stays null unless it is given.
 */
package com.dalveren.bke.lib.compactmodule.util;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;
import com.dalveren.bke.lib.toolkit.data.Jsonable;

public class ReturnData extends Jsonable {
    public static final String TAG = ReturnData.class.getSimpleName();

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    /**
     * Can hold any JSON value: an object, an array, a primitive or JsonNull.
     */
    @SerializedName("data")
    public JsonElement data;

    public ReturnData() {
        this.code = 200;
        this.message = "success";
    }

    public ReturnData(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ReturnData(int code, String message, JsonElement data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Labels the message "msg" in the text, even though its JSON key is "message".
     */
    @Override
    public String toString() {
        return "BaseResp{"
                + "code="
                + code
                + ", msg='"
                + message
                + '\''
                + ", data="
                + data
                + '}';
    }
}
