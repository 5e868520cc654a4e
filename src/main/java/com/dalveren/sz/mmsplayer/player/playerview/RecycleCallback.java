/*
 * Single keyId callback that BasePlayerView subclasses hand to PlayerPool.
 */
package com.dalveren.sz.mmsplayer.player.playerview;

public interface RecycleCallback {
    void onRecycled(String keyId);
}
