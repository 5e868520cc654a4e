/*
 * Logging sink for debug and info messages and for reporting throwables.
 */
package com.ixtefen.reactpush.util;

public interface Logger2 {

    void debug(String message);

    void info(String message);

    void error(Throwable e);
}
