/*
 * Routes log output from the mediasoup and WebRTC native libraries into LogUtils2, mapping each
 * library's levels to the matching LogUtils2 method.
 */
package com.dalveren.sszrtc.utils;

import org.mediasoup.Logger;
import org.webrtc.Loggable;
import org.webrtc.Logging;

public final class LogBridge implements Loggable, Logger.LogHandlerInterface {
    @Override
    public void OnLog(Logger.LogLevel level, String tag, String message) {
        // Levels that are not listed here, for example a future enum value, are dropped without
        // logging.
        switch (level) {
        case LOG_TRACE:
            LogUtils2.verbose(tag, message);
            break;
        case LOG_DEBUG:
            LogUtils2.debug(tag, message);
            break;
        case LOG_INFO:
            LogUtils2.info(tag, message);
            break;
        case LOG_WARN:
            LogUtils2.warn(tag, message);
            break;
        case LOG_ERROR:
            LogUtils2.error(tag, message);
            break;
        }
    }

    @Override
    public void onLogMessage(String tag, Logging.Severity severity,
                             String message) {
        // WebRTC has no debug severity in this mapping; any severity not listed is dropped.
        switch (severity) {
        case LS_VERBOSE:
            LogUtils2.verbose(message, tag);
            break;
        case LS_INFO:
            LogUtils2.info(message, tag);
            break;
        case LS_WARNING:
            LogUtils2.warn(message, tag);
            break;
        case LS_ERROR:
            LogUtils2.error(message, tag);
            break;
        }
    }
}
