/*
 * Base for GL effects that may hold a GraphicsHelper. release runs the parent release first, then
 * frees and nulls the helper, so a second release skips the helper.
 */
package com.dalveren.videorecorder.videoengine.render;

import com.dalveren.sz.graphics.GraphicsHelper;
import com.dalveren.videorecorder.render.RenderEffect;

abstract public class GlRenderer extends RenderEffect {

    protected GraphicsHelper glResource;


    @Override
    public void release() {
        super.release();
        if (glResource != null) {
            glResource.release();
            glResource = null;
        }
    }


}
