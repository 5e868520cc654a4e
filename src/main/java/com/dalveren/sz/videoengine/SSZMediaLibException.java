/*
 * Engine failure carrying a numeric type code, a separate message and the causing exception;
 * instances come only from createException because the constructor is private.
 */
package com.dalveren.sz.videoengine;

import java.io.FileNotFoundException;

public class SSZMediaLibException extends Exception {

    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_OPEN_DECODER = 2001;
    public static final int TYPE_DECODING = 2005;
    public static final int TYPE_OPEN_ENCODER = 2003;
    public static final int TYPE_ENCODING = 2006;
    public static final int TYPE_RENDERER = 2010;
    public static final int TYPE_OUT_OF_MEMORY = 2015;
    public static final int TYPE_UNEXPECTED = 2014;
    public static final int TYPE_BAD_ARGUMENT = 2016;
    public static final int TYPE_FILE_NOT_FOUND = 2017;
    public final int type;
    public final String msg;
    public final Throwable cause;

    private SSZMediaLibException(int type, Throwable cause, String msg) {
        // Only the cause reaches Throwable, so getMessage() reflects the cause rather than msg.
        super(cause);
        this.type = type;
        this.cause = cause;
        this.msg = msg;
    }

    public static SSZMediaLibException createException(Exception exp, int defType, String msg) {
        int type = defType;
        // Example: a FileNotFoundException with defType TYPE_OPEN_DECODER gives type 2017, not
        // 2001; a null exp keeps defType.
        if (exp instanceof FileNotFoundException) {
            type = TYPE_FILE_NOT_FOUND;
        }
        return new SSZMediaLibException(type, exp, msg);
    }
}
