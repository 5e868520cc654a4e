/*
 * Applies a path-based effect package to a mirrored copy of the frame, then redraws the result
 * with the sticker overlay. Channel-1 messages switch it on for a valid render type 4 Renderable,
 * loading its path into the EffectRenderer, and switch it off for null, invalid or other types.
 * onRender runs three steps in order: drawMirrored flips the frame into a new texture and leaves a
 * flip transform in the view matrix, the EffectRenderer processes that texture, and drawPass draws
 * the processed texture with that transform and the stickers into a final texture.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import android.content.Context;
import android.os.Build;

import com.dalveren.sz.mediacamera.video.TextureRenderer;
import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediaplayer.achievers.EffectRenderer;
import com.dalveren.sz.mediaplayer.contracts.FrameProcessor2;
import com.dalveren.sz.mediaplayer.contracts.RenderFrame;
import com.dalveren.sz.mediasdk.mediautils.utils.DeviceUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.SSZFunctionToggleUtils;
import com.dalveren.videorecorder.mediasdk.EglRenderer2;
import com.dalveren.videorecorder.videoengine.renderable.PathRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

public class MirrorFilter implements FrameProcessor2 {
    private boolean active;
    private EffectRenderer effectRenderer;
    private StickerClipFilter stickerClip;
    private TextureRenderer graphics;
    /**
     * Fixed at construction: true only on KitKat or newer, on a non-x86 device, with the toggle
     * flag set. When false, messages are ignored and isActive stays false.
     */
    private final boolean supported;

    public MirrorFilter(Context context, StickerClipFilter stickerClip) {
        graphics = new TextureRenderer(false);
        this.stickerClip = stickerClip;
        effectRenderer = new EffectRenderer(context);
        active = false;
        boolean os = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        supported = os && !DeviceUtils.isx86Device() && SSZFunctionToggleUtils.isStAvaiable;
    }

    @Override
    public void onFrame(int channelId, Object msgObj, RenderFrame frame) {
        if (!supported) {
            return;
        }
        if (channelId == 1) {
            if (msgObj == null) {
                active = false;
            } else {
                // A non-null message that is not a Renderable leaves active unchanged.
                if (msgObj instanceof Renderable) {
                    Renderable r = (Renderable) msgObj;
                    if (r.renderType == 4) {
                        if (!r.isValid()) {
                            active = false;
                        } else {
                            r.self();
                            String rootPath = ((PathRenderable) r).path;
                            // Only the path is handed over here; whether the effect can draw yet
                            // is checked separately by isReady in onRender.
                            effectRenderer.changePackage(rootPath);
                            active = true;
                        }
                    } else {
                        active = false;
                    }
                }
            }
        }
    }

    @Override
    public void onRender(RenderFrame frame) {

        // When the effect is not ready, the frame passes through untouched, even though
        // ComposedFilter chose this branch.
        if (effectRenderer.isReady()) {
            drawMirrored(frame);
            // process takes the mirrored texture and returns the id of the processed one, which
            // becomes the input of the final pass.
            int filterId = effectRenderer.process(frame.rotation, frame.format, frame.frameIndex);
            drawPass(filterId, frame);
        }
    }

    public boolean isActive() {
        return active && supported;
    }

    @Override
    public void release() {
        // stickerClip is the instance ComposedFilter also holds, so releasing it here frees its
        // clip for both.
        if (stickerClip != null) {
            stickerClip.release();
            stickerClip = null;
        }
        if (effectRenderer != null) {
            effectRenderer.release();
        }
        if (graphics != null) {
            graphics.release();
            graphics = null;
        }

    }

    /**
     * Draws the processed texture with whatever matrices drawMirrored left, then draws the sticker
     * clip into the same target, and stores the resulting texture in frame.frameIndex.
     */
    private void drawPass(int passChangeId, RenderFrame frame) {
        EglRenderer2 frameBufferInfo = frame.encoderSession.beginRender(frame.rotation, frame.format, passChangeId);

        frameBufferInfo.bind();
        graphics.draw(frame.projectionMatrix, frame.viewMatrix, frame.textureMatrix, passChangeId);
        stickerClip.onRender(frame);
        frameBufferInfo.unbind();

        frame.frameIndex = frame.encoderSession.endRender(frameBufferInfo);

        frame.projectionMatrix.idt();
        frame.viewMatrix.idt();
        frame.textureMatrix.idt();
    }

    /**
     * First pass: draws the current texture with x negated, then rotated about Z by 180 minus
     * frame.flags. Example: flags 90 gives a rotation argument of 90 after the flip.
     */
    private void drawMirrored(RenderFrame frame) {
        EglRenderer2 nextRenderer = frame.encoderSession.beginRender(frame.rotation, frame.format, frame.frameIndex);

        nextRenderer.bind();
        frame.viewMatrix.idt();
        frame.viewMatrix.scale(-1f, 1f, 1);
        frame.viewMatrix.rotate(SSZVector3.Z, (-frame.flags + 180));
        graphics.draw(frame.projectionMatrix, frame.viewMatrix, frame.textureMatrix, frame.frameIndex);
        nextRenderer.unbind();

        frame.frameIndex = frame.encoderSession.endRender(nextRenderer);

        frame.projectionMatrix.idt();

        frame.projectionMatrix.idt();
        // The view matrix is left as an x flip plus a 180 rotation for the drawPass that follows;
        // onRender relies on this call order.
        frame.viewMatrix.idt();
        frame.viewMatrix.scale(-1, 1, 1);
        frame.viewMatrix.rotate(SSZVector3.Z, 180);

        frame.textureMatrix.idt();
    }
}
