package com.dalveren.feeds.common.logger.internal;

/**
 * Where the feeds' log lines go: the host hands its own logger in through Logger2.setLogger.
 */
public interface LoggerDelegate {
    void debug(String message);

    void info(String message);

    void warn(String tag, String message);

    void error(Throwable throwable, String message);
}
