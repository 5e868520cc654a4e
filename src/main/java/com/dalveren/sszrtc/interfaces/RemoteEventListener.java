package com.dalveren.sszrtc.interfaces;

import com.dalveren.sszrtc.monitor.stats.RemoteAudioStats;
import com.dalveren.sszrtc.monitor.stats.RemoteVideoStats;

/**
 * Callbacks about remote users. Every method identifies the user by the uid passed first.
 */
public interface RemoteEventListener {

  void onRemoteVideoFirstFrameRendered(String uid, int width, int height);

  void onRemoteVideoStats(String uid, RemoteVideoStats stats);

  void onRemoteAudioStats(String uid, RemoteAudioStats stats);

  void onRemoteNetworkQuality(String uid, String upLink, String downLink);

  void onRemoteVideoError(String uid, int errorCode, Throwable error);

  void onRemoteAudioError(String uid, int errorCode, Throwable error);

  void onRemoteUserEvent(String uid, int eventCode);

  void onRemoteAudioVolume(String uid, float volume);
}
