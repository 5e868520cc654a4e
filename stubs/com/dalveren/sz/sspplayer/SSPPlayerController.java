package com.dalveren.sz.sspplayer;

import android.graphics.Bitmap;

import com.dalveren.sz.sspeditor.SSPEditorThumbnailGenerator;

/**
 * Stand-in for the SSP player's controller (the native editor/player engine, not served): the
 * mute switch, and the current frame, taken from the main clip's file at the player's position.
 */
public class SSPPlayerController {
    /** The engine's clip type of the main (video) track. */
    public static final int TYPE_MAIN = 0;

    private final SSPMediaPlayer player;
    private volatile boolean mute;

    SSPPlayerController(SSPMediaPlayer player) {
        this.player = player;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public Bitmap dumpCurrentFrame() {
        return SSPEditorThumbnailGenerator.frameAt(player.getTimeline(), TYPE_MAIN,
                player.getCurrentPosition() / 1000.0, 0, 0);
    }
}
