/*
 * Applies the media processor's effects to each frame and, when renderMode is 1, draws an optional
 * offline effect renderer on top. Message 1 loads or clears that renderer, but only in mode 1, and
 * message 2 forwards a RenderCommand to the media processor. submitFrame records the frame size
 * and renders both into one acquired target whose texture replaces renderFrame.height. It then
 * resets the frame's three matrices, so later stages start from identity.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;

import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.command.RenderCommand;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderLoop;
import com.dalveren.sz.mediacamera.contracts.render.RenderSurfaceBinder;
import com.dalveren.sz.mediacamera.contracts.source.SourceCallback;
import com.dalveren.sz.mediacamera.video.MediaProcessor;
import com.dalveren.videorecorder.mediasdk.EglRenderer2;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

public class OfflineEffectRender implements RenderLoop {

    /**
     * Size of the last submitted frame, taken from its stride and rotation fields and used when
     * building the offline renderer; both are 0 before the first frame.
     */
    private int width;

    private int height;

    private OfflineRenderer offlineRender;

    private MediaProcessor mediaProcessor;

    /**
     * Performance level handed over by CompositeRender. Only 1 enables offline renderers, and at
     * level 3 this stage is not created at all.
     */
    private final int renderMode;

    public OfflineEffectRender(Context context, VideoConfig2 config,
                               SourceCallback sourceCallback, int renderMode) {
        mediaProcessor = new MediaProcessor(context);

        this.renderMode = renderMode;
    }

    @Override
    public void start() {
        RenderSurfaceBinder.bindRenderLoop(this);
    }

    @Override
    public void postMessage(int what, Object obj) {
        // In any other mode, message 1 is ignored and offlineRender stays null.
        boolean efficientRenderMode = (renderMode == 1);

        if (what == 1 && efficientRenderMode) {

            // 释放
            if (obj == null) {

                if (offlineRender != null) {
                    offlineRender.release();
                    offlineRender = null;
                }

                // 初始化
            } else if (obj instanceof Renderable) {
                Renderable renderable = (Renderable) obj;
                // Types 1 to 3 replace the current renderer, releasing the old one first, and any
                // other renderable type clears it.
                if (renderable.renderType == 1 || renderable.renderType == 2 ||
                        renderable.renderType == 3) {
                    if (offlineRender != null) {
                        offlineRender.release();
                    }
                    // Built at the size of the last submitted frame, which is 0 by 0 if no frame
                    // has arrived yet.
                    offlineRender = renderable.buildRenderer(width, height, 1);

                } else if (offlineRender != null) {
                    offlineRender.release();
                    offlineRender = null;
                }
            }

        } else if (what == 2) {
            if (obj != null && obj instanceof RenderCommand) {
                RenderCommand command = (RenderCommand) obj;
                mediaProcessor.handleCommand(command);
            }
        }
    }

    @Override
    public void submitFrame(RenderFrame renderFrame) {

        width = renderFrame.stride;
        height = renderFrame.rotation;
        EglRenderer2 eglRenderer2 = renderFrame.frameProcessor.acquire(width, height, renderFrame.height);
        eglRenderer2.bind();

        RenderFrame frame = renderFrame;

        // The media processor draws into the acquired target with the frame's three matrices,
        // using the current texture in height as its input.
        mediaProcessor.process(frame.matrix,
                frame.defaultMatrix, frame.transformMatrix, frame.height);

        if (offlineRender != null) {

            if (offlineRender != null) {
                // The renderer is driven with time 0 on every frame. A result of -1 releases it,
                // so it is dropped from later frames.
                if (offlineRender.render(0) == -1L) {
                    offlineRender.release();
                    offlineRender = null;
                }

            }
        }

        eglRenderer2.unbind();
        renderFrame.height = renderFrame.frameProcessor.finish(eglRenderer2);

        // The matrices are reset after the draw because their transforms are now part of the
        // output texture.
        frame.matrix.idt();
        frame.defaultMatrix.idt();
        frame.transformMatrix.idt();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void release() {

        // Nulling each member after release makes repeated release calls a no-op.
        if (mediaProcessor != null) {
            mediaProcessor.release();
            mediaProcessor = null;
        }

        if (offlineRender != null) {
            offlineRender.release();
            offlineRender = null;
        }
    }

}
