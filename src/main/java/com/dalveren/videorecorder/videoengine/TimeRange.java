/*
 * Holds a mutable start and end with both bounds inclusive, and its duration is end minus start.
 * For example, a range from 0 to 5 contains both 0 and 5 and lasts 5.
 */
package com.dalveren.videorecorder.videoengine;

public class TimeRange {
    protected long start;
    protected long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public void setRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public final long getDuration() {
        return end - start;
    }

    public final long getEnd() {
        return end;
    }

    public final long getStart() {
        return start;
    }

    public final boolean contains(long time) {
        return time >= start && time <= end;
    }
}
