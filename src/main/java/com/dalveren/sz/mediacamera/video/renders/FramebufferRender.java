/*
 * Final stage that presents the chain's current texture. It binds the default framebuffer 0, sets
 * the viewport to the frame's target size and draws the texture held in renderFrame.height. The
 * stride and rotation fields are the source size, and 10 is the type tag the earlier stages set.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;
import android.opengl.GLES20;

import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderLoop;
import com.dalveren.sz.mediacamera.contracts.render.RenderSurfaceBinder;
import com.dalveren.sz.mediacamera.contracts.source.SourceCallback;
import com.dalveren.sz.mediacamera.video.FrameRenderer;

public class FramebufferRender implements RenderLoop {

    private FrameRenderer drawer;

    public FramebufferRender(Context context, VideoConfig2 config, SourceCallback sourceCallback) {

        drawer = new FrameRenderer();
    }

    @Override
    public void start() {
        RenderSurfaceBinder.bindRenderLoop(this);
    }

    @Override
    public void postMessage(int what, Object obj) {

    }

    @Override
    public void submitFrame(RenderFrame renderFrame) {

        // draw to the default framebuffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The viewport uses targetWidth and targetHeight, which can differ from the stride and
        // rotation size the earlier stages rendered at, so the renderer receives both sizes.
        GLES20.glViewport(0, 0, renderFrame.targetWidth, renderFrame.targetHeight);

        drawer.renderFrame(renderFrame.height, renderFrame.stride,
                renderFrame.rotation, null, 10,
                renderFrame.targetWidth, renderFrame.targetHeight);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void release() {
        // Nulling the drawer makes repeated release calls a no-op.
        if (drawer != null) {
            drawer.release();
            drawer = null;
        }
    }

}
