/*
 * Writes each callback this class overrides as one debug line through LogUtils2, under the tag
 * DefaultLocalEventListener, and has no other effect. It keeps no state, so the order of callbacks
 * does not matter and one instance can serve wherever a listener is needed. The error callbacks
 * pass their Throwable to the logger as a separate argument.
 */
package com.dalveren.sszrtc.utils.interfaces;

import com.dalveren.sszrtc.interfaces.LocalEventListener;
import com.dalveren.sszrtc.monitor.stats.LocalAudioStats;
import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;
import com.dalveren.sszrtc.monitor.stats.RtcStats;
import com.dalveren.sszrtc.utils.LogUtils2;

import okhttp3.Response;

/**
 * The class is not final, unlike the other default listeners here, so a subclass can override only
 * the callbacks it needs and keep logging for the rest.
 */
public class DefaultLocalEventListener implements LocalEventListener {
    @Override
    public void onLocalUserEvent(int event) {

        LogUtils2.debug("DefaultLocalEventListener", "onLocalUserEvent, event: " + event);
    }

    @Override
    public void onConnectionError(int error, Throwable e, Response r) {
        // String concatenation prints a null response as the text null, so a failure that has no
        // HTTP response still produces a log line.
        LogUtils2.debug("DefaultLocalEventListener", "onConnectionError, error: " + error + ", r: " + r, e);
    }

    @Override
    public void onLocalVideoError(int error, Throwable e) {
        LogUtils2.debug("DefaultLocalEventListener", "onLocalVideoError, error: " + error, e);
    }

    @Override
    public void onLocalVideoFirstFrameRendered(int width, int height) {
        LogUtils2.debug("DefaultLocalEventListener", "onLocalVideoFirstFrameRendered, width: " + width + ", height: " + height);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        LogUtils2.debug("DefaultLocalEventListener", "onLocalVideoStats, stats: " + stats);
    }

    @Override
    public void onLocalAudioError(int error, Throwable e) {
        LogUtils2.debug("DefaultLocalEventListener", "onLocalAudioError, error: " + error, e);
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        LogUtils2.debug("DefaultLocalEventListener", "onLocalAudioStats, stats: " + stats);
    }

    @Override
    public void onLocalAudioVolume(float volume) {
        LogUtils2.debug("DefaultLocalEventListener", "onLocalAudioVolume, volume: " + volume);
    }

    @Override
    public void onLocalNetworkQuality(String uplinkQuality, String downlinkQuality) {
        // Uplink quality is labelled tx and downlink quality rx in the log text, in the same order
        // as the parameters.
        LogUtils2.debug("DefaultLocalEventListener", "onLocalNetworkQuality, tx: " + uplinkQuality + ", rx: " + downlinkQuality);
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        LogUtils2.debug("DefaultLocalEventListener", "onRtcStats, stats: " + stats);
    }
}
