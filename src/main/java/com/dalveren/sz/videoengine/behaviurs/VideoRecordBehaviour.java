/*
 * Frame source that hands frames in its timeline slot to a RenderListener instead of decoding.
 * setOutput creates or moves the slot and keeps the output's width as an index passed along with
 * each frame. It becomes active when reached at or before the slot start. After the slot's end,
 * setLooping may pause the listener and deactivate it.
 */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.sz.videoengine.contracts.RenderListener;
import com.dalveren.sz.videoengine.contracts.RenderOutput;
import com.dalveren.videorecorder.videoengine.TimeRange;

public class VideoRecordBehaviour implements FrameSource {
    private RenderListener listener;
    private TimeRange recorder;
    private RenderContext context;
    private boolean active;
    private int lastIndex;

    public VideoRecordBehaviour(RenderListener listener) {
        this.listener = listener;
    }

    private long recordedDuration() {
        return recorder.getEnd() - recorder.getStart();
    }

    @Override
    public void setLooping(boolean loop) {
        if (active) {
            long loopBufferDurationUs = context != null ? context.settings.durationUs : 0;
            if (!loop || recorder.getStart() != 0 || recordedDuration() < loopBufferDurationUs) {
                if (listener != null) {
                    // The listener receives the loop value itself, so it is paused only when loop
                    // is true but the slot does not start at 0 or is shorter than the sequence.
                    listener.setPaused(loop);
                }
                active = false;
            }
        }
    }

    @Override
    public long resolveTime(long time, RenderContext render) {
        recorder.contains(time);
        return time;
    }

    @Override
    public void renderAt(long time, RenderContext render) {
        if (!active && time <= recorder.getStart()) {
            isReady(render);
        }
        // Frames at or before the slot end reach the listener whether or not it is active,
        // including times before the slot starts; recorder must already exist from setOutput.
        if(time > recorder.getEnd()){
            setLooping(render.settings.useOes);
        } else {
            listener.onFrameRendered(render, recorder, time, lastIndex);
        }
    }

    @Override
    public void setOutput(RenderOutput output) {
        if (output.height == 2) {
            if (recorder == null) {
                recorder = new TimeRange(output.startUs, output.endUs);
            } else {
                recorder.setRange(output.startUs, output.endUs);
            }
            this.lastIndex = output.width;
        }
    }

    @Override
    public boolean isReady(RenderContext render) {
        active = listener != null;
        context = render;
        return active;
    }

    @Override
    public long getDuration() {
        return recorder.getDuration();
    }

    @Override
    public long advanceTime(long timeUs, RenderContext render) {

        // Returns 0 whatever the time.
        return 0;
    }

}
