package com.dalveren.videorecorder.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.util.Locale;

/**
 * An animation kept as numbered picture files (a sticker part's PNG frames): {@code location} is a
 * format pattern that gives frame i's path (e.g. {@code .../p/p_%03d.png}), played at {@code fps}.
 * One frame is held decoded at a time: {@link #seekFrame} decodes it, {@link #uploadFrame} puts it
 * into the bound texture.
 */
public class FrameSequence {
    private final String location;
    private final int fps;
    private final int frameCount;
    private final int width;
    private final int height;

    private Bitmap frame;
    private int frameIndex = -1;

    public FrameSequence(String location, int fps, int frameCount, int width, int height) {
        this.location = location;
        this.fps = fps;
        this.frameCount = frameCount;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /** The time the whole sequence takes at its frame rate; 0 without a rate. */
    public long getDurationMs() {
        return fps > 0 ? frameCount * 1000L / fps : 0;
    }

    public String getFramePath(int index) {
        return String.format(Locale.US, location, index);
    }

    /**
     * Decodes frame {@code index} (clamped to the sequence); a file that does not decode keeps the
     * frame held before.
     */
    public void seekFrame(int index) {
        if (frameCount <= 0) {
            return;
        }
        int target = Math.max(0, Math.min(index, frameCount - 1));
        if (target == frameIndex && frame != null) {
            return;
        }
        Bitmap decoded = BitmapFactory.decodeFile(getFramePath(target));
        if (decoded == null) {
            return;
        }
        if (frame != null) {
            frame.recycle();
        }
        frame = decoded;
        frameIndex = target;
    }

    /** Puts the held frame into the texture bound to {@code target}; nothing before a frame is held. */
    public void uploadFrame(int target, int level) {
        if (frame != null && !frame.isRecycled()) {
            GLUtils.texImage2D(target, level, frame, 0);
        }
    }

    /** Drops the held frame; a later seek decodes again. */
    public void release() {
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
        frameIndex = -1;
    }
}
