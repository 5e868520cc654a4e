/*
 * Groups child actions and passes applyConfig, attach and release to each child in insertion
 * order. getFrameAt asks the children in the same order and returns the first non-negative result,
 * or -1 when every child returns a negative value, so earlier children win at overlapping times.
 */
package com.dalveren.videorecorder.videoengine.audioaction;

import com.dalveren.videorecorder.videoengine.VideoAction;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;

import java.util.ArrayList;
import java.util.List;

public class CompositeAction extends VideoAction {
    private List<VideoAction> actions = new ArrayList<>();
    /**
     * This caches the list size, and addAction keeps it equal to actions.size().
     */
    private int count = 0;

    public CompositeAction(long start, long end) {
        super(start, end);
    }

    @Override
    public long getFrameAt(long now) {
        for (int i = 0; i < count; i++) {
            long result = actions.get(i).getFrameAt(now);
            if (result >= 0L) {
                return result;
            }
        }

        return -1L;
    }

    @Override
    public boolean applyConfig(AudioConfig config) {
        for (int i = 0; i < count; i++) {
            actions.get(i).applyConfig(config);
        }
        return true;
    }

    @Override
    public void release() {
        for (int i = 0; i < count; i++) {
            actions.get(i).release();
        }
    }

    @Override
    public void attach(ProcessHandler processor, Muxer pipeline) {
        for (int i = 0; i < count; i++) {
            actions.get(i).attach(processor, pipeline);
        }
    }

    /**
     * Add children before attach and applyConfig run, because those calls only reach children
     * already in the list.
     */
    public void addAction(VideoAction action) {
        actions.add(action);
        count = actions.size();
    }
}
