/*
 * Takes a tracking reporter and global configuration and offers step hooks; every body here is
 * empty, so using it has no effect.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

public class MediaEditBridge {

    public MediaEditBridge(TrackingReporter tracker, SSZMediaGlobalConfig globalConfig) {

    }

    public void onStepStarted(int step) {

    }

    public void onStepFinished(int step) {

    }
}
