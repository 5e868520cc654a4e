/*
 * Fans each local event out to every registered LocalEventListener, calling them one after another
 * on the caller's thread in registration order. Because it is a LocalEventListener itself, it can
 * stand wherever a single listener is expected. A listener that throws stops delivery of that
 * event to the listeners after it.
 */
package com.dalveren.sszrtc.utils.dispatchers;

import static java.util.Objects.requireNonNull;

import com.dalveren.sszrtc.interfaces.LocalEventListener;
import com.dalveren.sszrtc.monitor.stats.LocalAudioStats;
import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;
import com.dalveren.sszrtc.monitor.stats.RtcStats;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Response;

public final class LocalEventDispatcher implements LocalEventListener {
  /**
   * Copy-on-write, so each loop walks a snapshot. Adding or clearing during a dispatch, even from
   * another thread, only affects later events.
   */
  private final Set<LocalEventListener> listeners;

  public LocalEventDispatcher() {
    listeners = new CopyOnWriteArraySet<>();
  }

  public void addListener(LocalEventListener listener) {
    // A null listener throws NullPointerException. Adding one that is already present does
    // nothing, so no listener is called twice per event.
    listeners.add(requireNonNull(listener));
  }

  public void clearListeners() {
    listeners.clear();
  }

  @Override
  public void onConnectionError(int code, Throwable error, Response response) {
    for (LocalEventListener l : listeners) {
      l.onConnectionError(code, error, response);
    }
  }

  @Override
  public void onLocalAudioError(int code, Throwable error) {
    for (LocalEventListener l : listeners) {
      l.onLocalAudioError(code, error);
    }
  }

  @Override
  public void onLocalAudioStats(LocalAudioStats stats) {
    for (LocalEventListener listener : listeners) {
      listener.onLocalAudioStats(stats);
    }
  }

  @Override
  public void onLocalAudioVolume(float volume) {
    for (LocalEventListener listener : listeners) {
      listener.onLocalAudioVolume(volume);
    }
  }

  @Override
  public void onLocalNetworkQuality(String upLinkQuality, String downLinkQuality) {
    for (LocalEventListener l : listeners) {
      l.onLocalNetworkQuality(upLinkQuality, downLinkQuality);
    }
  }

  @Override
  public void onLocalUserEvent(int event) {
    for (LocalEventListener l : listeners) {
      l.onLocalUserEvent(event);
    }
  }

  @Override
  public void onLocalVideoError(int code, Throwable error) {
    for (LocalEventListener l : listeners) {
      l.onLocalVideoError(code, error);
    }
  }

  @Override
  public void onLocalVideoFirstFrameRendered(int width, int height) {
    for (LocalEventListener l : listeners) {
      l.onLocalVideoFirstFrameRendered(width, height);
    }
  }

  @Override
  public void onLocalVideoStats(LocalVideoStats stats) {
    for (LocalEventListener l : listeners) {
      l.onLocalVideoStats(stats);
    }
  }

  @Override
  public void onRtcStats(RtcStats stats) {
    // Every listener receives the same stats instance, so a listener that changes it affects the
    // listeners called after it.
    for (LocalEventListener l : listeners) {
      l.onRtcStats(stats);
    }
  }
}
