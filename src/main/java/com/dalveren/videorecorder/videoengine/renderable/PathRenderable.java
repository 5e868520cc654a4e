/*
 * Holds a path plus an enabled flag under type code 4. It produces no renderer of its own:
 * buildRenderer returns null for any size.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import android.text.TextUtils;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;

public class PathRenderable extends Renderable {

    public final String path;
    /**
     * Defaults to true. Only the two-argument constructor can set it to false, and no method
     * changes it afterward.
     */
    private boolean enabled = true;

    public PathRenderable(String path) {
        super(4);
        this.path = path;
    }

    public PathRenderable(String sourcePath, boolean enabled) {
        this(sourcePath);
        this.enabled = enabled;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(path);
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public OfflineRenderer buildRenderer(int encodeWidth, int encodeHeight, int frameRate) {
        return null;
    }
}
