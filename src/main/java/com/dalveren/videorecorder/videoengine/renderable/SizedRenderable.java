/*
 * Describes a file to be rendered at a fixed width and height, together with a cache key, under
 * type code 3. RendererFactory builds its renderer at the encode size.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import android.text.TextUtils;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.utils.RendererFactory;

public class SizedRenderable extends Renderable {

    public final String filePath;
    public final String cacheKey;
    public final int width;
    public final int height;

    public SizedRenderable(String path, String cacheKey, int width, int height, boolean enableSound) {
        super(3);
        this.filePath = path;
        this.cacheKey = cacheKey;
        this.width = width;
        this.height = height;
    }

    @Override
    public OfflineRenderer buildRenderer(int encodeWidth, int encodeHeight, int frameRate) {
        return RendererFactory.createSizedRenderer(this, encodeWidth, encodeHeight);
    }

    @Override
    public boolean isValid() {
        // All three checks must pass. For example, a 1280x0 input with a path is invalid because
        // its height is not positive.
        return !TextUtils.isEmpty(filePath) && width > 0 && height > 0;
    }
}
