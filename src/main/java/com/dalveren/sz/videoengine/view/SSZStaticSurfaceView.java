package com.dalveren.sz.videoengine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

/**
 * A preview that stands still: it shows one frame of the video, set as its background, where a
 * page that offers the frame (the cover page) reads it back.
 */
public class SSZStaticSurfaceView extends VideoPreviewView {

    public SSZStaticSurfaceView(Context context) {
        super(context);
    }

    public SSZStaticSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the frame; a null frame leaves the one shown before. */
    public void showFrame(Bitmap frame) {
        if (frame != null) {
            setBackground(new BitmapDrawable(getResources(), frame));
        }
    }
}
