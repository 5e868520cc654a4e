/*
 * Callbacks about the local user: connection, video and audio errors, stats, first rendered frame
 * size, network quality and audio volume, with an HTTP Response passed alongside connection
 * errors.
 */
package com.dalveren.sszrtc.interfaces;

import com.dalveren.sszrtc.monitor.stats.LocalAudioStats;
import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;
import com.dalveren.sszrtc.monitor.stats.RtcStats;

import okhttp3.Response;

public interface LocalEventListener {
  void onConnectionError(int errorCode, Throwable error, Response response);

  void onLocalUserEvent(int eventCode);

  void onRtcStats(RtcStats stats);

  void onLocalVideoFirstFrameRendered(int width, int height);

  void onLocalVideoStats(LocalVideoStats stats);

  void onLocalAudioStats(LocalAudioStats stats);

  void onLocalNetworkQuality(String upLink, String downLink);

  void onLocalVideoError(int errorCode, Throwable error);

  void onLocalAudioError(int errorCode, Throwable error);

  void onLocalAudioVolume(float volume);
}
