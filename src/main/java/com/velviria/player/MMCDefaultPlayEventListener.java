package com.velviria.player;

/**
 * The listener the player tells its events in plain calls (see MMCPlayerNative), beside the
 * PlayEventListener that gets them as PLAY_STATE with a bundle.
 */
public interface MMCDefaultPlayEventListener extends MMCPlayEventListener {
}
