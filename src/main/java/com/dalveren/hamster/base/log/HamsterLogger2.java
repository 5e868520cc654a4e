package com.dalveren.hamster.base.log;

public interface HamsterLogger2 {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void logError(String tag, Throwable th);

    void logThrowable(Throwable th);
}
