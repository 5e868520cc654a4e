package com.dalveren.sz.sszplayer.listeners;

import android.os.Bundle;

/**
 * Stand-in for the business video player's event listener (the native editor/player engine, not
 * served): the play state (3 playing, 4 paused, 5 ended) and the engine's raw events.
 */
public interface PlayerEventListener {
    void onPlayerStateChanged(int state);

    void onPlayEvent(int event, Bundle bundle);
}
