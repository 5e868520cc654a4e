package com.ixtefen.reactpush.util;

/**
 * error takes any Throwable, since callers also pass OutOfMemoryError.
 */
public interface Logger2 {

    void debug(String s);

    void info(String s);

    void error(Throwable e);
}
