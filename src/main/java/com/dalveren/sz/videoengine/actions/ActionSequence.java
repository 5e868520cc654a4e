/*
 * Composite frame source that steps a shared RenderContext through time by driving its child
 * sources in insertion order. The first renderAt calls isReady, which sets the frame step,
 * initializes the renderer, builds the timeline and gives each child a RenderOutput holding its
 * index and time range. resolveTime lets every child see the time, renders that frame and returns
 * the next timestamp, or -1 past the end. renderAt forwards to the children, then waits for the
 * renderer to go idle before running its queued actions.
 */
package com.dalveren.sz.videoengine.actions;

import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.videoengine.config.RenderSettings;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.ContractBinder;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.sz.videoengine.contracts.RenderOutput;

import java.util.ArrayList;
import java.util.List;

public class ActionSequence implements FrameSource {
    private long frameDurationUs;
    private List<FrameSource> actions = new ArrayList<>();
    private RenderContext context;
    private boolean initialized;

    @Override
    public void setLooping(boolean loop) {
        for (FrameSource action : actions) {
            action.setLooping(loop);
        }
    }

    // Returns the next frame time, or -1 once the end of the sequence is passed.
    @Override
    public long resolveTime(long time, RenderContext render) {
        // The test is strictly greater, so a time equal to the duration is still rendered;
        // children get setLooping before -1 ends the run.
        if (time > render.settings.durationUs) {
            setLooping(render.settings.useOes);
            return -1;
        }

        for (FrameSource action : actions) {
            action.resolveTime(time, render);
        }
        render.renderFrame(TimeUnit.MICROSECONDS.toMillis(time));

        return time + frameDurationUs;
    }

    @Override
    public void renderAt(long timeUs, RenderContext render) {
        if (!initialized) {
            isReady(render);
        }
        for (FrameSource action : actions) {
            action.renderAt(timeUs, render);
        }
        render.waitForIdle();
        render.runActions();
    }

    @Override
    public boolean isReady(RenderContext render) {
        this.context = render;
        RenderSettings settings = render.settings;
        // Integer division: a value of 30 gives 33333 µs per frame, and 0 throws
        // ArithmeticException.
        frameDurationUs = 1000000 / settings.rotation;
        GraphicsConfig config = settings.surfaceTarget;

        render.render.init();
        render.buildTimeLine();
        render.queryMaxTextureSize();

        for (int i = 0; i < actions.size(); i++) {
            // Children added after isReady get no RenderOutput.
            actions.get(i).setOutput(new RenderOutput(i, 2, render.getTimeRange(i)));
        }

        initialized = true;
        return true;
    }

    @Override
    public long advanceTime(long timeUs, RenderContext render) {
        for (FrameSource action : actions) {
            action.advanceTime(timeUs, render);
        }
        return timeUs;
    }

    public void addAction(FrameSource action) {
        actions.add(action);
    }

    @Override
    public long getDuration() {
        return context.settings.durationUs;
    }

    @Override
    public void setOutput(RenderOutput output) {
        ContractBinder.bind(this, output);
    }
}
