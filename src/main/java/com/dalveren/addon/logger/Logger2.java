/*
 * Logging contract with one-time configuration reported through LoggerCallback, breadcrumbs,
 * tagged logs with an optional success callback, and exception logging. The two-argument log
 * passes a null callback, and LoggerKt offers a static route that chooses the callback from a
 * mask.
 */
package com.dalveren.addon.logger;

public interface Logger2 {
    void configure(boolean enableConsoleLogger, Logger2.LoggerCallback callback);

    void addBreadcrumb(String message, Object data);

    void log(String tag, Object data, Logger2.LogSuccessCallback callback);

    /** Logs without waiting for the result. */
    default void log(String tag, Object data) {
        log(tag, data, null);
    }

    void logException(Throwable ex);

    public interface LogSuccessCallback {
        void onSuccess();
    }

    public interface LoggerCallback {
        void onCancel();

        void onFailure(String error);

        void onSuccess();
    }

    /**
     * Static helper that turns a mask-based call into a plain log call on the given logger.
     */
    public static final class LoggerKt {
        // Default-argument bridge: bit 4 of the mask means the callback was omitted
        public static void log(Logger2 logger, String tag, Object data,
                Logger2.LogSuccessCallback callback, int mask, Object handler) {
            // Any non-null handler makes the call fail instead of logging.
            if (handler != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: log");
            } else {
                // With mask 4 (or any mask with that bit set) a passed callback is dropped and
                // null is used; with mask 0 the given callback is kept.
                if ((mask & 4) != 0) {
                    callback = null;
                }

                logger.log(tag, data, callback);
            }
        }
    }
}
