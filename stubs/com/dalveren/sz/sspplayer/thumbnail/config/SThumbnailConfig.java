package com.dalveren.sz.sspplayer.thumbnail.config;

import com.dalveren.sz.sspeditor.SSPEditorTimeline;

/**
 * Stand-in for the SSP player's thumbnail settings (the native editor/player engine, not
 * served): the timeline, the clip type to take frames from, the time points and window in
 * seconds, the thumbnail size and the render size of the frames.
 */
public class SThumbnailConfig {
    public SSPEditorTimeline timeLine;
    public int type;
    public double[] timePoints;
    public double startTime;
    public double duration;
    public int width;
    public int height;
    public int renderWidth;
    public int renderHeight;
    public boolean accurate;
}
