package com.dalveren.sz.player.render;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

/**
 * A texture the player draws into, measured to the video's aspect (rotation applied): in fit mode
 * the whole video inside the space it is given, in fill mode covering that space (the parent
 * crops what lies outside).
 */
public class TextureRenderView extends TextureView implements RenderView {
    private int videoWidth;
    private int videoHeight;
    private int rotation;
    private int renderMode = RENDER_MODE_FIT;
    private OnRenderSizeChangeListener sizeListener;

    public TextureRenderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setRenderMode(int renderMode) {
        if (this.renderMode != renderMode) {
            this.renderMode = renderMode;
            requestLayout();
        }
    }

    @Override
    public void setRenderRotation(int rotation) {
        if (this.rotation != rotation) {
            this.rotation = rotation;
            setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    public void setVideoSize(int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    public void setOnRenderSizeChangeListener(OnRenderSizeChangeListener listener) {
        sizeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        boolean turned = rotation % 180 != 0;
        int shownWidth = turned ? videoHeight : videoWidth;
        int shownHeight = turned ? videoWidth : videoHeight;
        if (shownWidth <= 0 || shownHeight <= 0 || width <= 0 || height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float videoRatio = (float) shownWidth / shownHeight;
        boolean widerThanSpace = videoRatio > (float) width / height;
        // Fit keeps the side that runs out first, fill the other one.
        if (widerThanSpace == (renderMode == RENDER_MODE_FIT)) {
            height = Math.round(width / videoRatio);
        } else {
            width = Math.round(height * videoRatio);
        }
        if (turned) {
            // The view is drawn turned, so its own sides swap.
            setMeasuredDimension(height, width);
        } else {
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        OnRenderSizeChangeListener listener = sizeListener;
        if (listener != null) {
            listener.onRenderSizeChange(w, h);
        }
    }
}
