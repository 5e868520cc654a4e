/*
 * Models the reply to a send request as an int error code, an error message and a Gson JsonObject
 * payload.
 */
package com.dalveren.sz.chatbot.entity;

import com.google.gson.JsonObject;
import com.dalveren.sdk.bean.BaseBean;

public class SendDataResponseEntity extends BaseBean {
    /**
     * The two error values this class names; error reads 0, equal to SUCCESS, until it is set.
     */
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;

    private int error;
    private String errorMessage;
    private JsonObject data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
