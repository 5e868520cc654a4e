/*
 * Fans each remote-user event out to every registered RemoteEventListener, calling them in
 * registration order on the caller's thread and passing the userId through unchanged. Unlike the
 * local and publish dispatchers, it also allows removing a single listener. An exception from one
 * listener ends that event's delivery to the rest.
 */
package com.dalveren.sszrtc.utils.dispatchers;

import static java.util.Objects.requireNonNull;

import com.dalveren.sszrtc.interfaces.RemoteEventListener;
import com.dalveren.sszrtc.monitor.stats.RemoteAudioStats;
import com.dalveren.sszrtc.monitor.stats.RemoteVideoStats;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RemoteEventDispatcher implements RemoteEventListener {
  /**
   * Each loop iterates a snapshot, so a listener may remove itself or others during a callback
   * without disturbing the current delivery.
   */
  private final Set<RemoteEventListener> listeners;

  public RemoteEventDispatcher() {
    listeners = new CopyOnWriteArraySet<>();
  }

  public void addListener(RemoteEventListener listener) {
    listeners.add(requireNonNull(listener));
  }

  public void clearListeners() {
    listeners.clear();
  }

  public void removeListener(RemoteEventListener listener) {
    // Removal uses equals. A listener that is not present is ignored, and null throws
    // NullPointerException.
    listeners.remove(requireNonNull(listener));
  }

  @Override
  public void onRemoteAudioError(String userId, int code, Throwable cause) {
    for (RemoteEventListener listener : listeners) {
      listener.onRemoteAudioError(userId, code, cause);
    }
  }

  @Override
  public void onRemoteAudioStats(String userId, RemoteAudioStats audioStats) {
    for (RemoteEventListener listener : listeners) {
      listener.onRemoteAudioStats(userId, audioStats);
    }
  }

  @Override
  public void onRemoteAudioVolume(String userId, float volume) {
    for (RemoteEventListener listener : listeners) {
      listener.onRemoteAudioVolume(userId, volume);
    }
  }

  @Override
  public void onRemoteNetworkQuality(String userId, String upLink, String downLink) {
    for (RemoteEventListener listener : listeners) {
      listener.onRemoteNetworkQuality(userId, upLink, downLink);
    }
  }

  @Override
  public void onRemoteUserEvent(String userId, int event) {
    for (RemoteEventListener listener : listeners) {
      listener.onRemoteUserEvent(userId, event);
    }
  }

  @Override
  public void onRemoteVideoError(String userId, int code, Throwable cause) {
    for (RemoteEventListener listener : listeners) {
      listener.onRemoteVideoError(userId, code, cause);
    }
  }

  @Override
  public void onRemoteVideoFirstFrameRendered(String userId, int width, int height) {
    for (RemoteEventListener listener : listeners) {
      listener.onRemoteVideoFirstFrameRendered(userId, width, height);
    }
  }

  @Override
  public void onRemoteVideoStats(String userID, RemoteVideoStats videoStats) {
    for (RemoteEventListener listener : listeners) {
      // The stats object is shared by all listeners, so changes made by one are seen by the
      // listeners called after it.
      listener.onRemoteVideoStats(userID, videoStats);
    }
  }
}
