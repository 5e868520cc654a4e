/*
 * Describes a render input with a required source path and an optional secondary path, under type
 * code 2. RendererFactory builds its renderer at the encode size, and the frame rate is not
 * forwarded.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import android.text.TextUtils;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.utils.RendererFactory;

public class DualPathRenderable extends Renderable {

    public final String sourcePath;
    public final String secondaryPath;

    public DualPathRenderable(String sourcePath, boolean enableAudio, String secondaryPath) {
        super(2);
        this.sourcePath = sourcePath;
        this.secondaryPath = secondaryPath;
    }

    @Override
    public OfflineRenderer buildRenderer(int encodeWidth, int encodeHeight, int frameRate) {
        return RendererFactory.createDualPathRenderer(this, encodeWidth, encodeHeight);
    }

    @Override
    public boolean isValid() {
        // Only the source path is checked, so a null or empty secondary path still counts as
        // valid.
        return !TextUtils.isEmpty(sourcePath);
    }
}
