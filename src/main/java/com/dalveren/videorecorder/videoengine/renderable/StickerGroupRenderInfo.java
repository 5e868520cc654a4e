package com.dalveren.videorecorder.videoengine.renderable;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers of a page as one render info: type 6 holds image and text stickers, 12 the image
 * and GIF stickers only, 15 the text stickers only. Empty, it tells the player to drop them all.
 */
public class StickerGroupRenderInfo extends Renderable {
    public static final int TYPE_ALL = 6;
    public static final int TYPE_IMAGE = 12;
    public static final int TYPE_TEXT = 15;

    public final List<Renderable> renderInfos;

    public StickerGroupRenderInfo(int type, List<? extends Renderable> renderInfos) {
        super(type);
        this.renderInfos = renderInfos == null ? new ArrayList<>() : new ArrayList<>(renderInfos);
    }

    @Override
    public OfflineRenderer buildRenderer(int encodeWidth, int encodeHeight, int frameRate) {
        return null;
    }

    @Override
    public boolean isValid() {
        return !renderInfos.isEmpty();
    }
}
