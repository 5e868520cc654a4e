package com.dalveren.videorecorder.videoengine.renderable;

import android.text.TextUtils;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;

/**
 * A transition effect over part of the video (type 8): its resource and json, the video time it
 * covers (ms), and the offset into the effect where it starts (ms). Enabled, with a resource, it
 * is valid. The player's engine draws it from its clip, so it builds no recorder renderer.
 */
public class EffectRenderable extends Renderable {
    public static final int TYPE_TRANSITION = 8;

    public final String resPath;
    public final String jsonPath;
    public final long startTime;
    public final long endTime;
    public long startOffset;
    public boolean enabled = true;

    public EffectRenderable(String resPath, String jsonPath, long startTime, long endTime) {
        super(TYPE_TRANSITION);
        this.resPath = resPath;
        this.jsonPath = jsonPath;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** The offset into the effect where it starts, under the player's name. */
    public long getClipOffset() {
        return startOffset;
    }

    @Override
    public OfflineRenderer buildRenderer(int encodeWidth, int encodeHeight, int frameRate) {
        return null;
    }

    @Override
    public boolean isValid() {
        return enabled && !TextUtils.isEmpty(resPath);
    }
}
