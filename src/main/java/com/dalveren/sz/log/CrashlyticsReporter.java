/*
 * Thin wrapper over FirebaseCrashlytics that sends breadcrumb messages and non-fatal exceptions,
 * printing any Throwable the SDK throws instead of passing it on, and dropping a null throwable.
 */
package com.dalveren.sz.log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashlyticsReporter {
    public void logMessage(String message) {
        try {
            FirebaseCrashlytics.getInstance().log(message);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) return;
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
