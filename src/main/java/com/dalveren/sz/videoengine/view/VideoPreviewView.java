package com.dalveren.sz.videoengine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The screen of a preview: a SurfaceView whose surface the playback scene draws the rendered
 * frames into. The scene registers a {@link SurfaceListener}; a surface that is already there when
 * it registers is reported at once.
 */
public class VideoPreviewView extends SurfaceView implements SurfaceHolder.Callback {

    /** Told on the UI thread when the surface comes, changes size or goes. */
    public interface SurfaceListener {
        void onSurfaceReady(Surface surface, int width, int height);

        void onSurfaceDestroyed();
    }

    private SurfaceListener listener;
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;

    public VideoPreviewView(Context context) {
        this(context, null);
    }

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public synchronized void setSurfaceListener(SurfaceListener listener) {
        this.listener = listener;
        if (listener != null && surface != null) {
            listener.onSurfaceReady(surface, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The size comes with surfaceChanged, which always follows.
    }

    @Override
    public synchronized void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surface = holder.getSurface();
        surfaceWidth = width;
        surfaceHeight = height;
        if (listener != null) {
            listener.onSurfaceReady(surface, width, height);
        }
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (listener != null) {
            listener.onSurfaceDestroyed();
        }
    }
}
