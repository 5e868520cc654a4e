/*
 * Backend contract that AppLog delegates each level to, taking a message and varargs; tag returns
 * a TagLogger for tagged output.
 */
package com.dalveren.sz.log;

public interface Logger2 {
    void debug(Object message);

    void debug(String message, Object... args);

    void error(String message, Object... args);

    void error(Throwable throwable, String message, Object... args);

    void info(String message, Object... args);

    void verbose(String message, Object... args);

    void warn(String message, Object... args);

    TagLogger tag(String tag);
}
