/*
 * Drives a whole timeline frame by frame as the top-level renderer. initSurface reads the frame
 * rate, clear colour, overlay effects and filter effects from the config and sizes those effects.
 * Each render call clears the frame, draws the leading effects and lets every timed action render
 * at the internal clock. It then draws the trailing effects and advances the clock by one frame.
 * Only seekTo and render move the clock, and once the clock passes the duration, render releases
 * everything and returns -1.
 */
package com.dalveren.videorecorder.videoengine.viewaction;

import android.opengl.GLES20;

import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.offlinerender.OfflineRendererDefaults;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.videoengine.TimedSource;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

import java.util.ArrayList;
import java.util.List;

public class RootAction implements OfflineRenderer {

    private long duration;
    private int frameRate;
    private long frameDuration;
    /**
     * Internal playback clock in microseconds. render uses this instead of its timeUs argument,
     * except for the step-back value.
     */
    private long currentTime;

    private GraphicsConfig clearColor;
    private List<RenderEffect> leadingRenderers;
    private List<RenderEffect> trailingRenderers;
    private List<TimedSource> actions = new ArrayList<>();

    public void addAction(TimedSource viewAction) {
        this.actions.add(viewAction);
    }

    public void setDuration(long duration) {
        // Takes milliseconds and stores microseconds. A later initSurface replaces this with
        // config2.offsetMicros.
        this.duration = TimeUnit.MILLISECONDS.toMicros(duration);
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public boolean initData() {
        for (OfflineRenderer action : this.actions) {
            // The children's results are ignored, so this always reports success.
            action.initData();
        }

        return true;
    }

    @Override
    public boolean initSurface(VideoConfig2 config2) {
        boolean ret = true;
        // Replaces any value set by setDuration; render compares against this one.
        this.duration = config2.offsetMicros;
        this.frameRate = config2.frameRate;
        this.clearColor = config2.renderConfig;
        // Integer microseconds per frame: 30 fps gives 33333, and a frame rate of 0 throws
        // ArithmeticException.
        this.frameDuration = 1000 * 1000 / frameRate;

        this.leadingRenderers = config2.overlays;
        this.trailingRenderers = config2.filters;
        if (this.leadingRenderers != null) {
            for (int i = 0; i < this.leadingRenderers.size(); i++) {
                this.leadingRenderers.get(i).setSize(config2.width, config2.height, config2.encodeWidth, config2.encodeHeight);
            }
        }

        if (this.trailingRenderers != null) {
            for (int i = 0; i < this.trailingRenderers.size(); i++) {
                this.trailingRenderers.get(i).setSize(config2.width, config2.height, config2.encodeWidth, config2.encodeHeight);
            }
        }

        for (OfflineRenderer action : this.actions) {
            // Every action is initialized even after one fails; the result is false if any of them
            // failed.
            ret &= action.initSurface(config2);
        }

        return ret;
    }

    @Override
    public void release() {
        if (this.leadingRenderers != null) {
            for (int i = 0; i < this.leadingRenderers.size(); i++) {
                this.leadingRenderers.get(i).release();
            }
        }

        if (trailingRenderers != null) {
            for (int i = 0; i < trailingRenderers.size(); i++) {
                trailingRenderers.get(i).release();
            }
        }

        for (OfflineRenderer action : actions) {
            action.release();
        }
    }

    @Override
    public long render(long timeUs) {

        // With no clear colour set, the buffers are not cleared before drawing.
        if (clearColor != null) {
            GLES20.glClearColor(clearColor.red, clearColor.green, clearColor.blue, clearColor.alpha);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }

        final long renderTime;
        // 特殊时间值：回退一帧重新渲染
        if (timeUs == 9223372036854774806L) {
            // Steps the clock back one frame so that frame is drawn again. The clamp below keeps
            // the clock from going negative at time 0.
            currentTime -= frameDuration;
        }
        if (currentTime < 0) {
            currentTime = 0;
        }

        renderTime = currentTime;
        if (leadingRenderers != null) {
            for (int i = 0; i < leadingRenderers.size(); i++) {
                leadingRenderers.get(i).draw(null, renderTime);
            }
        }

        for (TimedSource action : actions) {
            // Each action decides from the shared time whether it is inside its own window; their
            // results are ignored.
            action.renderInAction(renderTime);
        }

        if (trailingRenderers != null) {
            for (int i = 0; i < trailingRenderers.size(); i++) {
                trailingRenderers.get(i).draw(null, renderTime);
            }
        }

        long lastTime = currentTime;
        currentTime += frameDuration;
        // The frame at lastTime has already been drawn when this check runs. With a duration of
        // 100000 and a frameDuration of 33333, calls return 0, 33333, 66666 and 99999; the call
        // that draws 133332 then releases and returns -1.
        if ((lastTime >= duration && currentTime > duration)) {
            release();
            return -1;
        }

        return lastTime;
    }

    @Override
    public long renderInAction(long timeUs) {
        return OfflineRendererDefaults.renderInAction(this, timeUs);
    }

    @Override
    public void seekTo(long timeUs) {
        for (OfflineRenderer action : actions) {
            action.seekTo(timeUs);
        }
        // The next render draws at exactly this time, since render reads currentTime.
        this.currentTime = timeUs;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("SSZRootAction" + ":" + duration + "\n");
        for (int i = 0; i < actions.size(); i++) {
            buffer.append(actions.get(i).toString());
        }
        buffer.append("SSZRootAction End\n");
        return buffer.toString();
    }

    @Override
    public boolean initSurface(VideoConfig2 config2, boolean pictureMode) {
        return OfflineRendererDefaults.initSurface(
                this, config2, pictureMode
        );
    }
}
