/*
 * Times an onCreate when StrictModeConfig.enabled is set. markOnCreateStart stamps the clock, then
 * reportOnCreateDuration soft-reports a RuntimeException under tag if more than 250 ms have
 * passed, so the two calls must come in that order.
 */
package com.dalveren.app.util.strictmode;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.ixtefen.reactpush.devsupport.DevErrorHandler;

public class OnCreateTimer {
    private final String tag;
    /**
     * Stays 0 until marked, so reporting without a prior mark measures from 0.
     */
    private long startTime = 0;

    public OnCreateTimer(String tag) {
        this.tag = tag;
    }

    public void reportOnCreateDuration() {
        if (StrictModeConfig.enabled) {
            long elapsed = BBTimeHelper.currentTimeMillis() - startTime;
            if (elapsed > 250) {
                DevErrorHandler.reportSoft(tag,
                        new RuntimeException(tag + " took " + elapsed + "ms for onCreate. You may want to optimize this for smooth transition."));
            }
        }
    }

    public void markOnCreateStart() {
        if (StrictModeConfig.enabled) {
            startTime = BBTimeHelper.currentTimeMillis();
        }
    }
}
