/*
 * Writes each remote-user callback this class overrides as one debug line under the tag
 * DefaultRemoteEventListener. Every line starts with the user id, so lines from several remote
 * users can be told apart. It keeps no state and is final, so it is used as it is. The error
 * callbacks pass their Throwable to the logger as a separate argument, after the message.
 */
package com.dalveren.sszrtc.utils.interfaces;

import com.dalveren.sszrtc.interfaces.RemoteEventListener;
import com.dalveren.sszrtc.monitor.stats.RemoteAudioStats;
import com.dalveren.sszrtc.monitor.stats.RemoteVideoStats;
import com.dalveren.sszrtc.utils.LogUtils2;

public final class DefaultRemoteEventListener implements RemoteEventListener {
    @Override
    public void onRemoteUserEvent(String uid, int event) {
        // A null uid is printed as the text null through string concatenation, so the call still
        // logs.
        LogUtils2.debug("DefaultRemoteEventListener", "onRemoteUserEvent, userId: " + uid + ", event: " + event);
    }


    @Override
    public void onRemoteVideoError(String uid, int error, Throwable e) {
        LogUtils2.debug("DefaultRemoteEventListener", "onRemoteVideoError, userId: " + uid + ", error: " + error, e);
    }

    @Override
    public void onRemoteVideoFirstFrameRendered(String uid, int width, int height) {
        LogUtils2.debug("DefaultRemoteEventListener", "onRemoteVideoFirstFrameRendered, userId: " + uid + ", width: " + width + ", height: " + height);
    }

    @Override
    public void onRemoteVideoStats(String uid, RemoteVideoStats stats) {
        LogUtils2.debug("DefaultRemoteEventListener", "onRemoteVideoStats, userId: " + uid + ", stats: " + stats);
    }


    @Override
    public void onRemoteAudioError(String uid, int error, Throwable e) {
        LogUtils2.debug("DefaultRemoteEventListener", "onRemoteAudioError, userId: " + uid + ", error: " + error, e);
    }

    @Override
    public void onRemoteAudioVolume(String uid, float totalVolume) {
        // The totalVolume parameter appears in the log text under the shorter label volume.
        LogUtils2.debug("DefaultRemoteEventListener", "onRemoteAudioVolume, userId: " + uid + ", volume: " + totalVolume);
    }

    @Override
    public void onRemoteAudioStats(String uid, RemoteAudioStats stats) {
        LogUtils2.debug("DefaultRemoteEventListener", "onRemoteAudioStats, userId: " + uid + ", stats: " + stats);
    }

    @Override
    public void onRemoteNetworkQuality(String uid, String uplinkQuality, String downlinkQuality) {
        // As in the local listener, uplink quality is printed as tx and downlink quality as rx.
        LogUtils2.debug("DefaultRemoteEventListener", "onRemoteNetworkQuality, userId: " + uid + ", tx: " + uplinkQuality + ", rx: " + downlinkQuality);
    }
}
