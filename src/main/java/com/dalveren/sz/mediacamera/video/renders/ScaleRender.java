/*
 * Shrinks the picture to 95.5% within the same frame size, but only for frames marked dirty, which
 * BeautyRender's renderTexture sets. It draws frame.height into a new frame buffer and stores the
 * result back in frame.height. Other frames pass through untouched.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;

import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderLoop;
import com.dalveren.sz.mediacamera.contracts.render.RenderSurfaceBinder;
import com.dalveren.sz.mediacamera.contracts.source.SourceCallback;
import com.dalveren.sz.mediacamera.video.TextureRenderer;
import com.dalveren.videorecorder.mediasdk.EglRenderer2;

public class ScaleRender implements RenderLoop {
    private TextureRenderer filter = new TextureRenderer(false);

    public ScaleRender(Context context, VideoConfig2 config, SourceCallback callback) {

    }

    @Override
    public void submitFrame(RenderFrame frame) {
        // dirty is not cleared here, so later stages still see it set.
        if (frame.dirty) {
            EglRenderer2 render = frame.frameProcessor.obtainFrameBuffer(frame.stride, frame.rotation, frame.height);
            render.bind();
            frame.matrix.idt();
            frame.defaultMatrix.idt();
            frame.transformMatrix.idt();
            // Only transformMatrix scales, by 0.955 on x and y, so a 1080-wide buffer shows the
            // picture about 1031 pixels wide; adjustOrigin follows the scale.
            frame.transformMatrix.scale(0.955f, 0.955f, 1.0f);
            frame.transformMatrix.adjustOrigin();
            filter.draw(frame.matrix, frame.defaultMatrix, frame.transformMatrix, frame.height);
            render.unbind();
            frame.height = frame.frameProcessor.finishFrameBuffer(render);
            // Reset so later stages do not apply the scale to the already scaled texture again.
            frame.transformMatrix.idt();
        }
    }

    @Override
    public void start() {
        RenderSurfaceBinder.bindRenderLoop(this);
    }


    @Override
    public void postMessage(int messageType, Object obj) {

    }

    @Override
    public void release() {
        if (filter != null) {
            filter.release();
            filter = null;
        }
    }

    @Override
    public void onStop() {

    }

}
