/*
 * Converts ExoPlayer playback state codes into the player's own state codes and fires
 * PlayerCallback events on each change. The caller passes back the previously returned value as
 * lastState, so an event fires only when the state actually changes. The one exception is
 * onBuffering, which fires once more in state 6 while playerView.playCalled is false. With a null
 * callback, no events fire and lastState is returned unchanged.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.utils;

import com.dalveren.sz.mmsplayer.player.MmsPlayerView;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerCallback;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

public class PlayerStateUtils {
  public static String tag;

  // States: 1 idle, 2 buffering, 3 ready, 4 ended, 6 ready while playWhenReady is set
  public static int transformPlayerState(
      PlayerCallback callback,
      int playbackState,
      int currentWindowIndex,
      boolean playWhenReady,
      int lastState,
      MmsPlayerView playerView) {
    int playerState = lastState;
    MmsPlayerLogger.logDebugTagged(
        "ExoPlayerUtils",
        "playerStateTransform "
            + playbackState
            + ","
            + currentWindowIndex
            + ","
            + playWhenReady
            + ","
            + lastState);
    if (callback != null) {
      switch (playbackState) {
        case 1:
        case 2:
          // Idle and buffering both map to 2; for example, lastState 3 with playbackState 1
          // returns 2 and calls onPrepared once.
          if (playerState != 2) {
            playerState = 2;
            callback.onPrepared();
          }
          break;
        case 3:
          // playerState still equals lastState here, so onStart fires only when leaving
          // code 2.
          if (lastState == 2) {
            callback.onStart();
          }
          // For example, lastState 2, playbackState 3 and playWhenReady true calls onStart and
          // then onBuffering, and returns 6; playerView is dereferenced on this path, so it must
          // be non-null.
          if (playWhenReady) {
            if (playerState != 6) {
              playerState = 6;
              callback.onBuffering();
              playerView.playCalled = true;
            } else if (playerView.playCalled == false) {
              callback.onBuffering();
              playerView.playCalled = true;
            }
          } else {
            // Ready while paused maps to 3 and fires no event.
            playerState = 3;
          }
          break;
        case 4:
          if (playerState != 4) {
            playerState = 4;
            callback.onEnd();
          }
          break;
      }
    }
    MmsPlayerLogger.logDebugTagged("ExoPlayerUtils", ("playerStateTransform return " + playerState));
    return playerState;
  }

  /**
   * Names only the four ExoPlayer codes; 6 and any other value come back as the number itself.
   */
  public static String stateName(int state) {
    switch (state) {
      case 4:
        return "STATE_ENDED";
      case 1:
        return "STATE_IDLE";
      case 3:
        return "STATE_READY";
      case 2:
        return "STATE_BUFFERING";
      default:
        return String.valueOf(state);
    }
  }
}
