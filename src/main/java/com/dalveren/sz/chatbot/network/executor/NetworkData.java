package com.dalveren.sz.chatbot.network.executor;

import com.dalveren.sdk.bean.BaseBean;

/**
 * The chat bot server's reply: a body code (0 is success), a message and the payload. ResponseParser
 * also builds one for transport failures, with the HTTP status or -99 as code and no payload.
 */
public class NetworkData<T> extends BaseBean {
    public int code;
    public String msg;
    public T data;

    public NetworkData(T data, String msg) {
        this.data = data;
        this.msg = msg;
        code = 0;
    }

    public NetworkData(int code, String msg) {
        this.code = code;
        this.msg = msg;
        data = null;
    }

    public boolean hasError() {
        return code != 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
