/*
 * Wraps offline-package performance events in their tracking entities and hands each to
 * TrackerFactory's performance tracker. There are four static entry points: API request timing,
 * WebView result codes, file IO timing and cache hit codes. Only the API request path needs a
 * Context, which it uses to read the current network type.
 */
package com.dalveren.sz.offlinemanager.tracking;

import android.content.Context;

import com.dalveren.shopeetracker.TrackerFactory;
import com.dalveren.sz.offlinemanager.tracking.entity.OWAApiRequestPerformanceData;
import com.dalveren.sz.offlinemanager.tracking.entity.OWAHitPerformanceData;
import com.dalveren.sz.offlinemanager.tracking.entity.OWAIoTimePerformanceData;
import com.dalveren.sz.offlinemanager.tracking.entity.OWAWebViewPerformanceData;
import com.dalveren.sz.sztrackingkit.util.NetworkUtils;

public class PerformanceTracker {

    public static void trackApiRequest(Context context, int errCode, long duration, String sourceData, String errorMsg) {
        // A null context drops the event silently, since the network type cannot be read.
        // OfflinePackageClient passes the app context from OfflinePackageManager here.
        if (context == null) {
            return;
        }
        OWAApiRequestPerformanceData data = new OWAApiRequestPerformanceData(errCode, duration, sourceData, NetworkUtils.getNetworkType(context));
        TrackerFactory.getPerformance().track(data);

    }

    public static void trackWebView(String sourceData, int code) {
        OWAWebViewPerformanceData data = new OWAWebViewPerformanceData(sourceData, code);
        TrackerFactory.getPerformance().track(data);
    }

    public static void trackIoTime(String fileName, long duration, boolean isValid, String refer) {
        // The constructor takes refer before isValid and duration, unlike this method's parameter
        // order.
        OWAIoTimePerformanceData data = new OWAIoTimePerformanceData(fileName, refer, isValid, duration);
        TrackerFactory.getPerformance().track(data);
    }

    public static void trackHit(int errCode) {
        OWAHitPerformanceData data = new OWAHitPerformanceData(errCode);
        TrackerFactory.getPerformance().track(data);
    }
}
