/*
 * Runtime exception whose three constructors pass cause, code and message straight to
 * BaseException and reuse its code-prefixed message.
 */
package com.dalveren.sz.sharedcomponent.exception;

public class BaseInfraException extends BaseException {

    public BaseInfraException(Throwable cause) {
        super(cause);
    }

    public BaseInfraException(String code, String message) {
        super(code, message);
    }

    public BaseInfraException(String code, String message, Throwable cause) {
        super(code, message, cause);
    }
}
