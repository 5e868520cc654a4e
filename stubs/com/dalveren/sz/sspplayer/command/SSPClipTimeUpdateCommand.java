package com.dalveren.sz.sspplayer.command;

/**
 * Stand-in for the SSP player's clip time command (the native editor/player engine, not served),
 * the argument of the player's command 103: the clip's new media start and length and its new
 * display length, in seconds.
 */
public class SSPClipTimeUpdateCommand {
    private final long clipId;
    private double clipStart;
    private double clipDuration;
    private double displayDuration;

    public SSPClipTimeUpdateCommand(long clipId) {
        this.clipId = clipId;
    }

    public long getClipId() {
        return clipId;
    }

    public double getClipStart() {
        return clipStart;
    }

    public void setClipStart(double clipStart) {
        this.clipStart = clipStart;
    }

    public double getClipDuration() {
        return clipDuration;
    }

    public void setClipDuration(double clipDuration) {
        this.clipDuration = clipDuration;
    }

    public double getDisplayDuration() {
        return displayDuration;
    }

    public void setDisplayDuration(double displayDuration) {
        this.displayDuration = displayDuration;
    }
}
