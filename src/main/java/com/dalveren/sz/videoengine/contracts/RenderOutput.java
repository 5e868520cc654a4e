/*
 * Copies the width, height and the range's start and end into final fields, so the object keeps
 * the values read at construction; a null range throws.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.videorecorder.videoengine.TimeRange;

public class RenderOutput {
    public final int width;
    public final int height;
    public final long startUs;
    public final long endUs;

    public RenderOutput(int w, int h, TimeRange range) {
        width = w;
        height = h;
        startUs = range.getStart();
        endUs = range.getEnd();
    }
}
