/*
 * Because onRemoteUserEvent is the only abstract method, the interface can be implemented with a
 * lambda. Each default method passes this listener and its own arguments on to the
 * RemoteEventAdapter method of the same name.
 */
package com.dalveren.sszrtc.interfaces;

import com.dalveren.sszrtc.monitor.stats.RemoteAudioStats;
import com.dalveren.sszrtc.monitor.stats.RemoteVideoStats;

/**
 * Callbacks about remote users. Every method identifies the user by the uid passed first. Only
 * onRemoteUserEvent must be implemented; the others default to RemoteEventAdapter.
 */
public interface RemoteEventListener {

  default void onRemoteVideoFirstFrameRendered(String uid, int width, int height) {
    RemoteEventAdapter.onRemoteVideoFirstFrameRendered(this, uid, width, height);
  }

  default void onRemoteVideoStats(String uid, RemoteVideoStats stats) {
    RemoteEventAdapter.onRemoteVideoStats(this, uid, stats);
  }

  default void onRemoteAudioStats(String uid, RemoteAudioStats stats) {
    RemoteEventAdapter.onRemoteAudioStats(this, uid, stats);
  }

  default void onRemoteNetworkQuality(String uid, String upLink, String downLink) {
    RemoteEventAdapter.onRemoteNetworkQuality(this, uid, upLink, downLink);
  }

  default void onRemoteVideoError(String uid, int errorCode, Throwable error) {
    RemoteEventAdapter.onRemoteVideoError(this, uid, errorCode, error);
  }

  default void onRemoteAudioError(String uid, int errorCode, Throwable error) {
    RemoteEventAdapter.onRemoteAudioError(this, uid, errorCode, error);
  }

  /**
   * Overriding any default method replaces its adapter call for that callback only.
   */
  void onRemoteUserEvent(String uid, int eventCode);

  default void onRemoteAudioVolume(String uid, float volume) {
    RemoteEventAdapter.onRemoteAudioVolume(this, uid, volume);
  }
}
