package com.dalveren.sz.sspplayer.command;

/**
 * Stand-in for the SSP player's clip update command (the native editor/player engine, not
 * served): the clip time command under the names the trim page sets, the media start as
 * {@code startTime} and its length as {@code duration}.
 */
public class UpdateClipCommand extends SSPClipTimeUpdateCommand {
    public UpdateClipCommand(long clipId) {
        super(clipId);
    }

    public double getStartTime() {
        return getClipStart();
    }

    public void setStartTime(double startTime) {
        setClipStart(startTime);
    }

    public double getDuration() {
        return getClipDuration();
    }

    public void setDuration(double duration) {
        setClipDuration(duration);
    }
}
