/*
 * Converts a raw buffer frame into a texture as the first stage of the render chain. When the
 * frame's width field carries the tag 3, submitFrame acquires a target sized by the frame's stride
 * and rotation fields. It draws renderFrame.data through the YUV buffer renderer, rotated about Z
 * by flipMode, and stores the texture returned by finish in renderFrame.height. It then retags the
 * frame with 10 and resets the transform matrix, default matrix and flipMode, so later stages
 * start from identity.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;

import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderLoop;
import com.dalveren.sz.mediacamera.contracts.render.RenderSurfaceBinder;
import com.dalveren.sz.mediacamera.contracts.source.SourceCallback;
import com.dalveren.sz.mediacamera.video.bufferrender.YuvBufferRenderer;
import com.dalveren.videorecorder.mediasdk.EglRenderer2;

class BufferRender implements RenderLoop {

    private YuvBufferRenderer bufferRender;

    public BufferRender(Context context, VideoConfig2 config, SourceCallback sourceCallback) {
        bufferRender = new YuvBufferRenderer();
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

        // draws a raw buffer frame (type 3) into a texture and marks the frame as type 10
        if (renderFrame.width == 3) {

            // The stride and rotation fields serve as the target width and height here, the same
            // way the later stages read them.
            EglRenderer2 eglRenderer2 = renderFrame.frameProcessor.acquire(renderFrame.stride, renderFrame.rotation);
            eglRenderer2.bind();

            int degree = renderFrame.flipMode;

            {
                renderFrame.matrix.idt();
                renderFrame.defaultMatrix.idt();
                // flipMode holds a rotation in degrees, and the default matrix is rotated by its
                // negative, so flipMode 90 rotates by -90; matrix itself stays at identity.
                renderFrame.defaultMatrix.rotate(SSZVector3.Z, -degree);
            }
            bufferRender.draw(renderFrame.matrix,
                    renderFrame.defaultMatrix, renderFrame.transformMatrix,
                    renderFrame.data,
                    renderFrame.source.rawWidth, renderFrame.source.rawHeight);

            eglRenderer2.unbind();
            renderFrame.height = renderFrame.frameProcessor.finish(eglRenderer2);
            // Retagging to 10 keeps this stage from converting the same frame again;
            // FramebufferRender draws with that same type value 10.
            renderFrame.width = 10;
            // The rotation and transform are now part of the drawn texture, so they are cleared
            // and downstream stages do not apply them a second time.
            renderFrame.transformMatrix.idt();
            renderFrame.defaultMatrix.idt();
            renderFrame.flipMode = 0;
        }

    }

    @Override
    public void onStop() {

    }

    @Override
    public void release() {
        // Nulling the renderer after release makes a second release call a no-op.
        if (bufferRender != null) {
            bufferRender.release();
            bufferRender = null;
        }
    }

}
