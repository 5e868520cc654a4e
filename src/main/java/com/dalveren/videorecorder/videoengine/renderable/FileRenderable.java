/*
 * Describes a single media file as a render input with type code 1, carrying looping, mute and an
 * optional label. RendererFactory builds its renderer from the encode size and frame rate.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import android.text.TextUtils;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.utils.RendererFactory;

public class FileRenderable extends Renderable {

    public final String path;
    public final boolean loop;
    public final boolean mute;
    public final String label;

    /**
     * Defaults to looping on and sound on (mute false), with a null label.
     */
    public FileRenderable(String path) {
        this(path, true, false);
    }

    public FileRenderable(String path, boolean loop) {
        this(path, loop, false);
    }

    public FileRenderable(String path, boolean loop, boolean mute) {
        this(path, loop, null, mute);
    }

    public FileRenderable(String path, boolean loop, String label, boolean mute) {
        super(1);
        this.path = path;
        this.loop = loop;
        this.label = label;
        this.mute = mute;
    }

    @Override
    public OfflineRenderer buildRenderer(int encodeWidth, int encodeHeight, int frameRate) {
        return RendererFactory.createFileRenderer(this, encodeWidth, encodeHeight, frameRate);
    }

    @Override
    public boolean isValid() {
        // Validity depends on the path alone: a null or empty path is rejected whatever the flags
        // are.
        return !TextUtils.isEmpty(path);
    }
}
