package com.dalveren.httpdns.dns;

/**
 * Receives debug, error and info log messages from HTTP DNS, each with a tag.
 */
public interface DnsLogListener {
    void debug(String tag, String message);

    void error(String tag, String message);

    void info(String tag, String message);
}
