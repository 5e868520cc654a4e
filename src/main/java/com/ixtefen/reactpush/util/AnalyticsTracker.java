/*
 * Declares the callbacks for reporting bundle events, download progress, errors and failures, each
 * tagged with a bundle key and a code-push flag. The initialized constant is set by initialize,
 * which reads the nested Singleton instance and so forces that class to load.
 */
package com.ixtefen.reactpush.util;

public interface AnalyticsTracker {
    boolean initialized = initialize();

    void trackEvent(String eventName, String bundleKey, String version, boolean isCodePush, String type);

    void trackProgress(String bundleKey, boolean isCodePush, long downloadedMb, long totalMb);

    void trackError(String bundleKey, String version, boolean isCodePush, String errorSummary);

    void trackDownloadProgress(String bundleKey, boolean isCodePush, long downloadedMb, long totalMb, long progressThresholdMb, int previousPercent);

    void trackFailure(String stage, String bundleKey, boolean isCodePush, String error);

    static boolean initialize() {
        Singleton instance = Singleton._INSTANCE;
        return true;
    }

    final class Singleton {
        static final Singleton _INSTANCE = new Singleton();
        private Singleton() {
        }
    }
}
