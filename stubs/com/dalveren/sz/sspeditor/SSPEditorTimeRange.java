package com.dalveren.sz.sspeditor;

/**
 * Stand-in for the SSP editor engine's time range (a native video editor engine, not served):
 * a start and a duration in seconds. A negative duration means "to the end of the media".
 */
public class SSPEditorTimeRange implements Cloneable {
    private double start;
    private double duration;

    public SSPEditorTimeRange() {
        this(0.0, -1.0);
    }

    public SSPEditorTimeRange(double start, double duration) {
        this.start = start;
        this.duration = duration;
    }

    public double getStart() {
        return start;
    }

    public void setStart(double start) {
        this.start = start;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    /** The end in seconds; -1 when the range runs to the end of its media. */
    public double getEnd() {
        return duration < 0 ? -1.0 : start + duration;
    }

    @Override
    public SSPEditorTimeRange clone() {
        return new SSPEditorTimeRange(start, duration);
    }

    @Override
    public String toString() {
        return "[" + start + ", " + duration + "]";
    }
}
