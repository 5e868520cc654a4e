/*
 * Groups timed children under one time range and drives them together. The constructor converts
 * its millisecond bounds to microseconds. initData, initSurface, seekTo and release fan out to
 * each child in insertion order. renderInAction forwards the frame time only while it lies inside
 * the range.
 */
package com.dalveren.videorecorder.videoengine.viewaction;

import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.videoengine.TimeRange;
import com.dalveren.videorecorder.videoengine.TimedSource;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合多个子action，在时间范围内统一驱动渲染
 */
public class GroupAction extends TimedSource {

    private List<TimedSource> children = new ArrayList<>();

    public GroupAction(long startTime, long endTime) {
        // For example, 1500 and 4000 ms become a range of 1,500,000 to 4,000,000 µs.
        range = new TimeRange(TimeUnit.MILLISECONDS.toMicros(startTime), TimeUnit.MILLISECONDS.toMicros(endTime));
    }

    public void addAction(TimedSource viewAction) {
        children.add(viewAction);
    }

    @Override
    public boolean initData() {
        for (OfflineRenderer action : children) {
            // Stops at the first child that fails, which leaves the later children uninitialized.
            if (!action.initData()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean initSurface(VideoConfig2 config2) {
        for (OfflineRenderer action : children) {
            // The children's results are ignored, so this always reports success.
            action.initSurface(config2);
        }
        return true;
    }

    @Override
    public void release() {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).release();
        }
    }

    @Override
    public long render(long timeUs) {
        return 0;
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public long renderInAction(long timeUs) {
        // Past the end the children are released. This repeats on every later call, since no flag
        // records that it already happened.
        if (timeUs > getEndTime()) {
            release();
        }

        // Both bounds are inclusive: with the range above, 4,000,000 still renders and 4,000,001
        // returns -1.
        if ((timeUs > getEndTime()) || (timeUs < getStartTime())) {
            return -1;
        }

        for (TimedSource action : children) {
            // The children's own return values are not checked; the group reports the frame time
            // itself.
            action.renderInAction(timeUs);
        }
        return timeUs;
    }

    @Override
    public void seekTo(long timeUs) {
        for (OfflineRenderer action : children) {
            action.seekTo(timeUs);
        }
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("SSZGroupAction" + ":[" + range.getStart() + ":" + range.getEnd() + "]");
        for (int i = 0; i < children.size(); i++) {
            buffer.append(children.get(i).toString());
        }
        buffer.append("SSZGroupAction End\n");
        return buffer.toString();
    }
}
