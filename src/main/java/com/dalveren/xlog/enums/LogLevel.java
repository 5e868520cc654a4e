package com.dalveren.xlog.enums;

/**
 * The xlog levels; their ordinals are the level numbers the appender takes (verbose 0 … none 6).
 */
public enum LogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_FATAL,
    LEVEL_NONE
}
