/*
 * Final pass: draws the frame's current texture to the default framebuffer, fitting the content's
 * aspect ratio into the output size. The content ratio is frame.rotation over frame.format and the
 * target ratio is frame.width over frame.height. channelCount chooses whether the fit scales the
 * geometry or the texture coordinates.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.dalveren.sz.mediacamera.video.TextureRenderer;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediaplayer.contracts.FrameProcessor2;
import com.dalveren.sz.mediaplayer.contracts.RenderFrame;

public class AspectRatioFilter implements FrameProcessor2 {

    private TextureRenderer graphics;

    public AspectRatioFilter(Context context) {
        graphics = new TextureRenderer(false);
    }

    @Override
    public void onFrame(int channelId, Object msgObj, RenderFrame frame) {

    }

    @Override
    public void onRender(RenderFrame frame) {
        // Framebuffer 0 is the default one, so this draw goes to the surface rather than to an
        // offscreen target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        int width = frame.width;
        int height = frame.height;
        int rotation = frame.rotation;
        int format = frame.format;
        int channelCount = frame.channelCount;
        SSZMatrix4 projectionMatrix = frame.projectionMatrix;
        SSZMatrix4 viewMatrix = frame.viewMatrix;
        SSZMatrix4 textureMatrix = frame.textureMatrix;
        int inputTexId = frame.frameIndex;


        GLES20.glViewport(0, 0, width, height);

        // This is float division, so a zero format or height yields Infinity or NaN instead of
        // throwing.
        float contentRatio = rotation * 1f / format;
        float targetRatio = width * 1f / height;

        // The matrices are reset here, so any transform left in them by earlier passes is
        // discarded.
        projectionMatrix.idt();
        viewMatrix.idt();
        textureMatrix.idt();
        // Example: content 1080/1920 = 0.5625 into a square target (ratio 1). targetRatio is
        // larger, so scalex becomes 0.5625 and the quad is narrowed on x, leaving bars at the
        // sides.
        if (channelCount == 1) {
            float scalex = 1;
            float scaley = 1;
            if (targetRatio > contentRatio) {
                scalex = contentRatio / targetRatio;
            } else {
                scaley = targetRatio / contentRatio;
            }

            viewMatrix.scale(scalex, scaley, 1);
        } else if (channelCount == 0) {
            // scale the texture coordinates around the centre
            textureMatrix.translate(0.5f, 0.5f, 0);

            float scalex = 1;
            float scaley = 1;
            if (targetRatio > contentRatio) {
                scalex = contentRatio / targetRatio;
            } else {
                scaley = targetRatio / contentRatio;
            }
            // The factors are applied swapped. With the same example, scale(1, 0.5625) samples
            // only the middle 56% of the texture's y range, so the content is enlarged to fill the
            // quad instead of bordered.
            textureMatrix.scale(scaley, scalex, 1);
            textureMatrix.translate(-0.5f, -0.5f, 0);

        }


        // For a channelCount other than 0 or 1, all three matrices are identity here and the
        // texture fills the viewport unscaled.
        graphics.draw(projectionMatrix, viewMatrix, textureMatrix, inputTexId);


    }

    @Override
    public void release() {
        if (graphics != null) {
            graphics.release();
            graphics = null;
        }
    }
}
