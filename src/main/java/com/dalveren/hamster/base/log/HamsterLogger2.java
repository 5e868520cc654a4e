/*
 * Declares a tagged logger with four message levels, plus throwable logging with or without a tag.
 */
package com.dalveren.hamster.base.log;

public interface HamsterLogger2 {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void logError(String tag, Throwable th);

    void logThrowable(Throwable th);
}
