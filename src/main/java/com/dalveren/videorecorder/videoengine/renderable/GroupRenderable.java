package com.dalveren.videorecorder.videoengine.renderable;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;

public class GroupRenderable extends Renderable {

    public final Renderable[] renderables;

    public GroupRenderable(Renderable... renderables) {
        super(5);
        // The array is kept as given, so later changes by the caller show through.
        this.renderables = renderables;
    }

    @Override
    public OfflineRenderer buildRenderer(int encodeWidth, int encodeHeight, int frameRate) {
        return null;
    }

    @Override
    public boolean isValid() {
        // Only the array is checked; null or invalid children still count.
        return renderables != null && renderables.length > 0;
    }
}
