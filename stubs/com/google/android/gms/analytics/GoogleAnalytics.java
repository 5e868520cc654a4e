/*
 * Stand-in for Google Analytics for Android (com.google.android.gms:play-services-analytics-impl),
 * which Maven Central does not serve: the app's instance keeps its settings in this process and
 * sends nothing. Only the members the start-up code calls.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private int localDispatchPeriod = 1800;

    private GoogleAnalytics() {
    }

    /** One instance for the application. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Seconds between dispatches of the stored hits; 0 or less means dispatch by hand only. */
    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }
}
