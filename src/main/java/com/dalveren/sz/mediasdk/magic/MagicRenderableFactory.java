/*
 * Chooses how a magic resource becomes a Renderable from an int mode. Mode 0 is a single
 * FileRenderable of the path. Mode 1 is an animation path. Mode 2 is an XML config parsed by
 * MagicEffectParser. Any other value gives null. createByType works from a raw type and path,
 * while createForEntity reads both from an effect entity and takes photo and video flags into
 * account.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.achievers.STAnimationRender;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.videoengine.renderable.FileRenderable;
import com.dalveren.videorecorder.videoengine.renderable.ListRenderable;
import com.dalveren.videorecorder.videoengine.renderable.PathRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.ArrayList;
import java.util.List;

public class MagicRenderableFactory {

    public static Renderable createByType(int magicType, String magicPath) {
        switch (magicType) {
            case 0:
                 return new FileRenderable(magicPath);
            case 1:
                List<RenderEffect> renderEffects = new ArrayList<>();
                // Type 1 wraps a single STAnimationRender for the path in a ListRenderable.
                renderEffects.add(new STAnimationRender(0L, 0xFFFFL, magicPath, 2, null, true));
                return new ListRenderable(renderEffects, 3);
            case 2:
                return MagicEffectParser.parseRenderable(magicPath);
        }
        return null;
    }

    public static Renderable createForEntity(SSZMediaMagicEffectEntity effectEntity, boolean isPhoto, boolean isVideo) {
        // A null entity gives null.
        if (effectEntity == null) {
            return null;
        }

        int magicMode = effectEntity.getMagicMode();
        if (magicMode == 0) {
            return new FileRenderable(effectEntity.getMagicPath());
        } else if (magicMode == 1) {
            // The flag is true only for a video-only effect. For example, isPhoto=false with
            // isVideo=true gives true, and both true gives false.
            return new PathRenderable(effectEntity.getMagicPath(), !isPhoto && isVideo);
        } else if (magicMode == 2) {
            return MagicEffectParser.parseRenderable(effectEntity.getMagicPath());
        }
        return null;
    }
}
