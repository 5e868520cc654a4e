package com.dalveren.videorecorder.videoengine.renderable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;

public class GroupRenderable extends Renderable {

    public final Renderable[] renderables;

    public GroupRenderable(Renderable... renderables) {
        super(5);
        // The array is kept as given, so later changes by the caller show through.
        this.renderables = renderables;
    }

    /** A group of the given render infos, in their order (the player's form). */
    public GroupRenderable(List<? extends Renderable> renderInfos) {
        this(renderInfos.toArray(new Renderable[0]));
    }

    /** The group's members as a list, as the player reads them. */
    public List<Renderable> getRenderInfos() {
        return renderables == null ? Collections.<Renderable>emptyList() : Arrays.asList(renderables);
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
