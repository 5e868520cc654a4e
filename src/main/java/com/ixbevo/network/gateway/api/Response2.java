/*
 * Carries a gateway result as a code, message, error data, typed data and server timestamp. It is
 * filled either through the all-argument constructor or through the setters, and code 0 counts as
 * success.
 */
package com.ixbevo.network.gateway.api;

/**
 * 网关响应模型，封装响应的各字段（code/msg/errorData/data/serverTimestamp）。
 * <p>
 * 成功判定：{@code code == 0} → {@link #isSuccess()} 为 true。
 *
 * @param <T> 业务数据类型
 */
public class Response2<T> {

    /**
     * Starts at 0, so a Response2 made with the no-argument constructor reports isSuccess true
     * until setCode gives another value.
     */
    private int code = 0;
    private String message;
    private String errorData;
    private T data;
    private long serverTimestamp;

    public Response2() {
    }

    public Response2(int code, String msg, String errorData, T data, long serverTimestamp) {
        this.code = code;
        this.message = msg;
        this.errorData = errorData;
        this.data = data;
        this.serverTimestamp = serverTimestamp;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getErrorData() {
        return errorData;
    }

    public String getMessage() {
        return message;
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    /**
     * code == 0 即请求成功
     */
    public boolean isSuccess() {
        // Only the code is checked; a response with code 0 and null data still counts as success.
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorData(String errorData) {
        this.errorData = errorData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    @Override
    public String toString() {
        // Prints every field, including data through its own toString, with the message and error
        // data in single quotes.
        return "Response{"
                + "code=" + code
                + ", msg='" + message + '\''
                + ", errorData='" + errorData + '\''
                + ", data=" + data
                + ", serverTimestamp=" + serverTimestamp
                + '}';
    }
}
