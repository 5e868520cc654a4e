package com.dalveren.videorecorder.videoengine.renderable;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;

import java.util.List;

/**
 * The transition effects of a video as one render info (type 8), with the size they are rendered
 * at. The player takes its effects one by one.
 */
public class RenderableScene extends Renderable {
    public final List<EffectRenderable> effects;
    public int width;
    public int height;

    public RenderableScene(List<EffectRenderable> effects) {
        super(EffectRenderable.TYPE_TRANSITION);
        this.effects = effects;
    }

    @Override
    public OfflineRenderer buildRenderer(int encodeWidth, int encodeHeight, int frameRate) {
        return null;
    }

    @Override
    public boolean isValid() {
        return effects != null && !effects.isEmpty();
    }
}
