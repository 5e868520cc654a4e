/*
 * Reports a local stream's publish state changing from oldState to newState.
 */
package com.dalveren.sszrtc.interfaces;

public interface PublishStateListener {
  void onPublishStreamStateChanged(
      String localStreamId,
      int oldState,
      int newState);
}
