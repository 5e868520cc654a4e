/*
 * A GifImageView that loads its GifDrawable from a file path once and wraps playback control on
 * it. Each control method does nothing, or returns a default, while no drawable is loaded.
 * Duration and frame count are read from the drawable on the first positive value and then cached.
 * The pixelWidth and pixelHeight fields act as a minimum size in onMeasure, so the view is never
 * measured smaller than the sticker's pixel size.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import java.io.IOException;

public class SSZMediaGifImageView extends GifImageView {

    /**
     * Set by the first successful setGifPath and never replaced, so once one path has loaded,
     * later paths are ignored.
     */
    private GifDrawable gifDrawable;
    private int duration;
    public int pixelWidth;
    public int pixelHeight;
    private int totalFrame;

    public SSZMediaGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isGifPlaying() {
        GifDrawable imageDrawable = getGifImageDrawable();
        // Reports true when nothing is loaded.
        return (imageDrawable != null) ? imageDrawable.isRunning() : true;
    }

    public void resetGif() {
        GifDrawable imageDrawable = getGifImageDrawable();
        if (imageDrawable != null) {
            imageDrawable.reset();
        }
    }

    public void seekToFrameAndGet(int frame) {
        GifDrawable imageDrawable = getGifImageDrawable();
        if (imageDrawable != null) {
            // The frame bitmap the drawable returns is discarded.
            imageDrawable.seekToFrameAndGet(frame);
        }
    }

    public void seekToFrameSilently(int frame) {
        GifDrawable imageDrawable = getGifImageDrawable();
        if (imageDrawable != null) {
            imageDrawable.seekToFrame(frame);
        }
    }

    public void startGif() {
        GifDrawable imageDrawable = getGifImageDrawable();
        if (imageDrawable != null) {
            imageDrawable.start();
        }
    }

    public void stopGif() {
        GifDrawable imageDrawable = getGifImageDrawable();
        if (imageDrawable != null) {
            imageDrawable.stop();
        }
    }

    public void previewSecondFrame() {
        GifDrawable imageDrawable = getGifImageDrawable();
        if (imageDrawable != null) {
            // Needs at least two frames, since index 1 is the second frame.
            if (imageDrawable.getNumberOfFrames() > 1) {
                imageDrawable.seekToFrameAndGet(1);
            }
        }
    }

    public int getCurrentFrameIndex() {
        GifDrawable imageDrawable = getGifImageDrawable();
        if (imageDrawable != null) {
            return imageDrawable.getCurrentFrameIndex();
        }
        return 0;
    }

    public int getDuration() {
        // Zero means not read yet; the first positive value from the drawable is kept, and a
        // drawable reporting 0 is asked again on the next call.
        if (duration <= 0) {
            GifDrawable imageDrawable = getGifImageDrawable();
            if (imageDrawable != null) {
                this.duration = imageDrawable.getDuration();
            }
        }
        return this.duration;
    }

    public GifDrawable getGifImageDrawable() {
        return gifDrawable;
    }

    public int getTotalFrame() {
        if (totalFrame <= 0) {
            GifDrawable imageDrawable = getGifImageDrawable();
            if (imageDrawable != null) {
                this.totalFrame = imageDrawable.getNumberOfFrames();
            }
        }
        return this.totalFrame;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height1 = MeasureSpec.getSize(heightMeasureSpec);
        int width1 = MeasureSpec.getSize(widthMeasureSpec);
        // Each side becomes the largest of the incoming spec size, the size from the last measure
        // and the pixel size, keeping the incoming mode. Example: an exact width spec of 100 with
        // pixelWidth 240 gives an exact 240. Because the last measured size is included, the view
        // never shrinks between measures.
        int height = Math.max(height1, getMeasuredHeight());
        int width = Math.max(width1, getMeasuredWidth());
        height = Math.max(height, pixelHeight);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
        width = Math.max(width, pixelWidth);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthSpec, heightSpec);
    }


    public void seekTo(int time) {
        GifDrawable imageDrawable = getGifImageDrawable();
        if (imageDrawable != null) {
            imageDrawable.seekTo(time);
        }
    }

    public void setGifPath(String gifPath) {
        if (gifDrawable == null) {
            try {
                // An unreadable path only logs the exception; the view then keeps whatever image
                // it already had.
                gifDrawable = new GifDrawable(gifPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (gifDrawable != null) {
            setImageDrawable(gifDrawable);
        }
    }

    public void setPixelHeight(int pixelHeight) {
        this.pixelHeight = pixelHeight;
    }

    public void setPixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
    }
}
