/*
 * Base for offline-render sources placed on a timeline by the TimeRange in range. Duration and
 * start and end times are read from that range. Surface setup, per-frame rendering and seeking are
 * handed to OfflineRendererDefaults with this source passed in.
 */
package com.dalveren.videorecorder.videoengine;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.offlinerender.OfflineRendererDefaults;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

public abstract class TimedSource implements OfflineRenderer {
    /**
     * This is never assigned here, so a subclass must set it before getDuration, getStartTime or
     * getEndTime is called, or those calls dereference null.
     */
    protected TimeRange range;
    @Override
    public long getDuration() {
        return range.getDuration();
    }

    public long getStartTime() {
        return range.start;
    }

    public long getEndTime() {
        return range.end;
    }

    @Override
    public boolean initSurface(VideoConfig2 config, boolean reused) {
        return OfflineRendererDefaults.initSurface(this, config, reused);
    }

    @Override
    public long renderInAction(long now) {
        return OfflineRendererDefaults.renderInAction(this, now);
    }

    @Override
    public void seekTo(long offset) {
        OfflineRendererDefaults.seekTo(this, offset);
    }
}
