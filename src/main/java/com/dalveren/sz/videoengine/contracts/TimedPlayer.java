/*
 * Player contract: init reports success, then seek in microseconds, tick by a gap, and release.
 */
package com.dalveren.sz.videoengine.contracts;

public interface TimedPlayer {
    boolean init();

    void seekTo(long timeUs);

    void onTick(long gap);

    void release();

}
