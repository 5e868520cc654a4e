package com.dalveren.videorecorder.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.File;
import java.util.Locale;

/**
 * A numbered picture sequence on disk (an animation's frames): {@code String.format(pattern, i)} is the file of
 * frame i, from 0 to frameCount - 1, shown at fps frames a second. One frame is decoded at a time
 * ({@link #seekFrame}) and handed to the bound GL texture ({@link #uploadFrame}).
 */
public class FrameSequence {
    private final String pattern;
    private final int fps;
    private final int frameCount;
    private final int width;
    private final int height;
    private Bitmap frame;

    public FrameSequence(String pattern, int fps, int frameCount, int width, int height) {
        this.pattern = pattern;
        this.fps = fps;
        this.frameCount = frameCount;
        this.width = width;
        this.height = height;
    }

    /** How many consecutive frame files, from frame 0 on, stand on disk for the pattern. */
    public static int countFrames(String pattern) {
        int count = 0;
        while (new File(framePath(pattern, count)).isFile()) {
            count++;
        }
        return count;
    }

    private static String framePath(String pattern, int index) {
        return String.format(Locale.US, pattern, index);
    }

    public int getFrameCount() {
        return frameCount;
    }

    /** Length of one pass over the frames; 0 without a frame rate. */
    public long getDurationMs() {
        return fps > 0 ? frameCount * 1000L / fps : 0;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Decodes frame {@code index}; false when its file cannot be read (the last frame read stays). */
    public boolean seekFrame(int index) {
        if (index < 0 || index >= frameCount) {
            return false;
        }
        Bitmap next = BitmapFactory.decodeFile(framePath(pattern, index));
        if (next == null) {
            return false;
        }
        if (frame != null) {
            frame.recycle();
        }
        frame = next;
        return true;
    }

    /** Puts the decoded frame into the texture bound to {@code target}; nothing before a frame is read. */
    public void uploadFrame(int target, int level) {
        if (frame != null && !frame.isRecycled()) {
            GLUtils.texImage2D(target, level, frame, 0);
        }
    }

    public void release() {
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
    }
}
