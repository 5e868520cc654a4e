/*
 * Runtime exception that carries an optional string code next to the usual message and cause, and
 * puts the code in front of the message when one is set.
 */
package com.dalveren.sz.sharedcomponent.exception;

public class BaseException extends RuntimeException {

    protected String code;

    public BaseException(Throwable cause) {
        this(null, null, cause);
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        // With code "E1" and message "boom" this gives "code:E1 message:boom"; with a null code
        // the plain message comes back.
        if (code != null) {
            return "code:" + code + " message:" + super.getMessage();
        } else {
            return super.getMessage();
        }
    }

    @Override
    public String toString() {
        return this.getMessage();
    }

    public BaseException(String code, String message) {
        this(code, message, null);
        this.code = code;
    }

    public BaseException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
