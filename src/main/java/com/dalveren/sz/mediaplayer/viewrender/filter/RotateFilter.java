/*
 * First pass: when a frame is marked orientation 1, redraws its texture rotated about Z by
 * -frame.flags into a new target of frame.rotation by frame.format, then marks it orientation 2.
 * Frames with any other orientation pass through unchanged.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import android.content.Context;

import com.dalveren.sz.mediacamera.video.TextureRenderer;
import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediaplayer.contracts.FrameProcessor2;
import com.dalveren.sz.mediaplayer.contracts.RenderFrame;
import com.dalveren.videorecorder.mediasdk.EglRenderer2;

public class RotateFilter implements FrameProcessor2 {

    private TextureRenderer graphics;

    public RotateFilter(Context context) {
        graphics = new TextureRenderer(true);
    }

    @Override
    public void onFrame(int channelId, Object msgObj, RenderFrame frame) {

    }

    @Override
    public void onRender(RenderFrame frame) {

        if (frame.orientation == 1) {
            int width = frame.rotation;//width
            int height = frame.format;
            int texture = frame.frameIndex;

            EglRenderer2 nextRenderer = frame.encoderSession.beginRender(width, height, texture);
            nextRenderer.bind();
            // The rotation is composed onto the view matrix already in the frame, not onto
            // identity.
            frame.viewMatrix.rotate(SSZVector3.Z, -frame.flags);
            graphics.draw(frame.projectionMatrix, frame.viewMatrix, frame.textureMatrix, texture);
            nextRenderer.unbind();
            texture = frame.encoderSession.endRender(nextRenderer);

            frame.frameIndex = texture;
            // Marking orientation 2 makes a repeat onRender on the same frame skip the rotation.
            frame.orientation = 2;


            // The transform is baked into the new texture, so the matrices are reset for later
            // passes.
            frame.projectionMatrix.idt();
            frame.viewMatrix.idt();
            frame.textureMatrix.idt();


        }
    }

    @Override
    public void release() {
        if (graphics != null) {
            graphics.release();
            graphics = null;
        }
    }
}
