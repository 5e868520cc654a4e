/*
 * Middle stage: either hands the frame to MirrorFilter or, when mirroring is inactive, redraws the
 * texture into a new target with template, sticker and video-clip overlays on top. Every onFrame
 * message is forwarded to all four sub-filters, each of which reacts only to its own channel and
 * render type. The sticker filter is shared with MirrorFilter, which draws it in its own pass, so
 * stickers appear in both branches.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import android.content.Context;

import com.dalveren.sz.mediacamera.video.TextureRenderer;
import com.dalveren.sz.mediaplayer.contracts.FrameProcessor2;
import com.dalveren.sz.mediaplayer.contracts.RenderFrame;
import com.dalveren.videorecorder.mediasdk.EglRenderer2;

public class ComposedFilter implements FrameProcessor2 {

    private TextureRenderer graphics;
    private TemplateFilter templateFilter;
    private MirrorFilter mirrorFilter;
    private StickerClipFilter stickerFilter;
    private VideoClipFilter clipFilter;

    public ComposedFilter(Context context) {
        graphics = new TextureRenderer(false);
        templateFilter = new TemplateFilter(context);
        stickerFilter = new StickerClipFilter(context);
        // MirrorFilter receives the same StickerClipFilter instance, and its release also releases
        // it. The later stickerFilter.release call then finds the clip already null.
        mirrorFilter = new MirrorFilter(context, stickerFilter);
        clipFilter = new VideoClipFilter(context);
    }

    @Override
    public void onFrame(int channelId, Object msgObj, RenderFrame frame) {
        // On channel 1, the template, mirror and video-clip filters each drop their own effect
        // when the Renderable is of another type, so at most one of them is active from that
        // channel.
        templateFilter.onFrame(channelId, msgObj, frame);
        stickerFilter.onFrame(channelId, msgObj, frame);
        mirrorFilter.onFrame(channelId, msgObj, frame);
        clipFilter.onFrame(channelId, msgObj, frame);
    }

    @Override
    public void onRender(RenderFrame frame) {

        // In the mirror branch, the template and video-clip overlays are not drawn for this frame.
        if (mirrorFilter.isActive()) {
            mirrorFilter.onRender(frame);
        } else {
            // beginRender receives frame.rotation and frame.format as the target size, plus the
            // current texture. endRender returns the texture that now holds the composite.
            EglRenderer2 nextRenderer = frame.encoderSession.beginRender(frame.rotation, frame.format, frame.frameIndex);

            nextRenderer.bind();
            // The base frame is drawn first, so the overlays rendered next land on top of it in
            // the same bound target.
            graphics.draw(frame.projectionMatrix, frame.viewMatrix, frame.textureMatrix, frame.frameIndex);
            templateFilter.onRender(frame);
            stickerFilter.onRender(frame);
            clipFilter.onRender(frame);
            nextRenderer.unbind();

            frame.frameIndex = frame.encoderSession.endRender(nextRenderer);


            // The new texture already carries the transform, so later passes start from identity
            // matrices.
            frame.projectionMatrix.idt();
            frame.viewMatrix.idt();
            frame.textureMatrix.idt();
        }
    }



    @Override
    public void release() {


        if (templateFilter != null) {
            templateFilter.release();
            templateFilter = null;
        }
        if (mirrorFilter != null) {
            mirrorFilter.release();
            mirrorFilter = null;
        }
        if (stickerFilter != null) {
            stickerFilter.release();
            stickerFilter = null;
        }
        if (clipFilter != null) {
            clipFilter.release();
            clipFilter = null;
        }
        if (graphics != null) {
            graphics.release();
            graphics = null;
        }
    }
}
