/*
 * Static handlers with empty bodies that RemoteEventListener's default methods call, so any remote
 * callback a listener does not override does nothing. Each takes the listener first, followed by
 * that callback's own arguments, and none of them reads any argument.
 */
package com.dalveren.sszrtc.interfaces;

import com.dalveren.sszrtc.monitor.stats.RemoteAudioStats;
import com.dalveren.sszrtc.monitor.stats.RemoteVideoStats;

public final class RemoteEventAdapter {

  public static void onRemoteVideoFirstFrameRendered(
      RemoteEventListener listener, String uid, int width, int height) {}

  public static void onRemoteVideoStats(
      RemoteEventListener listener, String uid, RemoteVideoStats stats) {}

  public static void onRemoteAudioStats(
      RemoteEventListener listener, String uid, RemoteAudioStats stats) {}

  public static void onRemoteNetworkQuality(
      RemoteEventListener listener, String uid, String upLink, String downLink) {}

  public static void onRemoteVideoError(
      RemoteEventListener listener, String uid, int errorCode, Throwable error) {}

  public static void onRemoteAudioError(
      RemoteEventListener listener, String uid, int errorCode, Throwable error) {}

  public static void onRemoteAudioVolume(
      RemoteEventListener listener, String uid, float volume) {}
}
