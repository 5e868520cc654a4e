package com.dalveren.sz.mediasdk.network;

import java.io.Serializable;

/**
 * A response of the media SDK's server: the raw body, the status code and message read from it,
 * and its "data" member as JSON text (null when absent).
 */
public class SSZNetWorkResult implements Serializable {

    private String responseString;
    private int status;
    private String msg;
    private String data;

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
