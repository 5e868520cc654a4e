/*
 * Base for timeline actions that drive a worker feeding a Muxer. The constructors take
 * milliseconds and store two ranges in microseconds. applyConfig folds those ranges, the source
 * path and the quality into an AudioConfig. attach supplies the handler and muxer that a subclass
 * passes to its worker when getFrameAt first prepares it.
 */
package com.dalveren.videorecorder.videoengine;

import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;

public abstract class VideoAction {
    protected TimeRange primaryRange;
    protected TimeRange secondaryRange;

    protected boolean prepared = false;
    protected String sourcePath;
    protected int quality;
    protected AudioConfig config;
    protected ProcessHandler processor;
    protected Muxer pipeline;

    public VideoAction(long start, long end) {
        // Without offsets, the secondary range starts at zero and is open-ended, with
        // Long.MAX_VALUE milliseconds as its end.
        this(start, end, 0, Long.MAX_VALUE);
    }

    public VideoAction(long start, long end,
                       long offsetStart, long offsetEnd) {
        // Both ranges are converted from milliseconds to microseconds, so a start of 1500 ms is
        // stored as 1500000.
        primaryRange = new TimeRange(TimeUnit.MILLISECONDS.toMicros(start),
                                     TimeUnit.MILLISECONDS.toMicros(end));
        secondaryRange = new TimeRange(TimeUnit.MILLISECONDS.toMicros(offsetStart),
                                       TimeUnit.MILLISECONDS.toMicros(offsetEnd));
    }

    public abstract long getFrameAt(long now);

    public final long getRangeDuration() {
        return primaryRange.getDuration();
    }

    public final long getRangeEnd() {
        return primaryRange.end;
    }

    public final long getRangeStart() {
        return primaryRange.start;
    }

    public final void setSourcePath(String path) {
        // Quality defaults to 100.
        setSource(path, 100);
    }

    public final void setSource(String path, int quality) {
        this.sourcePath = path;
        this.quality = quality;
    }

    public abstract void release();

    /**
     * Call this after setSource, because sourcePath is read here. The secondary range becomes the
     * source start and end, the primary range becomes the start offset and stop, and quality
     * becomes the progress scale. It always returns true.
     */
    public boolean applyConfig(AudioConfig config) {
        AudioConfig.Builder copy = config.toBuilder();
        copy.setSourcePath(sourcePath);
        copy.setStartMicros(secondaryRange.start);
        copy.setEndMicros(secondaryRange.end);
        copy.setStartOffset(primaryRange.start);
        copy.setStopMicros(primaryRange.end);
        copy.setProgressScale(quality);

        this.config = copy.build();
        return true;
    }

    public void attach(ProcessHandler processor, Muxer pipeline) {
        this.processor = processor;
        this.pipeline = pipeline;
    }
}
