/*
 * Unchecked exception carrying a backend error code string and its message; the message is also
 * passed to super, so getMessage returns it.
 */
package com.dalveren.bke.lib.net;

public class ApiV2Error extends RuntimeException {
    public String code;

    public String msg;

    public ApiV2Error(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ApiV2Error{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
