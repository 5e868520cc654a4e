/*
 * Fans each publish-stream state change out to every registered PublishStateListener, in
 * registration order on the caller's thread. The copy-on-write set lets listeners be added or
 * cleared while a dispatch is running.
 */
package com.dalveren.sszrtc.utils.dispatchers;

import static java.util.Objects.requireNonNull;

import com.dalveren.sszrtc.interfaces.PublishStateListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PublishEventDispatcher implements PublishStateListener {
  private final Set<PublishStateListener> listeners;

  public PublishEventDispatcher() {
    listeners = new CopyOnWriteArraySet<>();
  }

  public void addListener(PublishStateListener listener) {
    // Null throws; adding a duplicate is ignored.
    listeners.add(requireNonNull(listener));
  }

  public void clearListeners() {
    listeners.clear();
  }

  @Override
  public void onPublishStreamStateChanged(String streamID, int oldState, int newState) {
    for (PublishStateListener listener : listeners) {
      listener.onPublishStreamStateChanged(streamID, oldState, newState);
    }
  }
}
