/*
 * Holds the position, size, timing, track and selection values of one bottom-bar item as plain
 * mutable fields, each with its own getter and setter. No method derives one value from another,
 * so each field changes only through its own setter.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

public class BottomBarItemState {

    private int offsetX;
    private int offsetY;
    /**
     * Nothing here derives duration from startTime and endTime or checks that it equals their
     * difference; each of the three is set on its own.
     */
    private long duration;
    private int trackIndex;
    private int trackType;
    private long endTime;
    /**
     * Defaults to false, just as every numeric field defaults to zero, until its setter runs.
     */
    private boolean selected;
    private int height;
    private long startTime;
    private int width;

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public long getDuration() {
        return duration;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public int getTrackType() {
        return trackType;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHeight() {
        return height;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getWidth() {
        return width;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
