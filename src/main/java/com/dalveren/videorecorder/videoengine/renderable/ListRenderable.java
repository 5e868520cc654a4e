/*
 * Wraps a list of render effects as one render input, using type code 6 unless the caller supplies
 * another code. RendererFactory turns it into a renderer at the encode size.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.utils.RendererFactory;

import java.util.List;

public class ListRenderable extends Renderable {

    public final List<RenderEffect> renderers;

    public ListRenderable(List<RenderEffect> renderers) {
        super(6);
        this.renderers = renderers;
    }

    /**
     * Lets the same list form carry a caller-chosen type code instead of 6. The list reference is
     * stored as given.
     */
    public ListRenderable(List<RenderEffect> overlays, int type) {
        super(type);
        this.renderers = overlays;
    }

    @Override
    public OfflineRenderer buildRenderer(int encodeWidth, int encodeHeight, int frameRate) {
        return RendererFactory.createListRenderer(this, encodeWidth, encodeHeight);
    }

    @Override
    public boolean isValid() {
        // A null list and an empty list are both invalid.
        return renderers != null && renderers.size() > 0;
    }
}
