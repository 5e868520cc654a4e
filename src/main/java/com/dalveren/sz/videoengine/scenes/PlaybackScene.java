package com.dalveren.sz.videoengine.scenes;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;

import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoengine.EngineHandler;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.actions.ActionSequence;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.PlaybackProcessor;
import com.dalveren.sz.videoengine.contracts.PlayerController;
import com.dalveren.sz.videoengine.view.VideoPreviewView;

import java.util.concurrent.CountDownLatch;

/**
 * The preview's scene: on a GL thread of its own (its context shares textures with the render
 * context's) it steps the action sequence one frame each frame time, draws each rendered frame into
 * the preview view's surface and starts the audio behaviour. At the end of the timeline it tells the
 * engine (release, which rewinds the audio of a looping preview) and starts again from 0 when the
 * settings loop, else it stops and reports the preview finished. Progress goes to the engine in
 * percent of the timeline.
 */
public class PlaybackScene implements PlayerController, VideoPreviewView.SurfaceListener {

    private static final String TAG = "PlaybackScene";

    private final RenderContext context;
    private final EngineHandler engine;
    private final ActionSequence actions;
    private final VideoPreviewView view;
    private final PlaybackProcessor player;

    private HandlerThread glThread;
    private Handler glHandler;
    private EglBase2 egl;
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean prepared;
    private boolean playing;
    private long timeUs;
    private long frameDurationUs;
    private int lastProgress = -1;

    private final Runnable frameTick = new Runnable() {
        @Override
        public void run() {
            if (!playing || !prepared) {
                return;
            }
            long startMs = SystemClock.uptimeMillis();
            long next = drawFrame(timeUs);
            if (next < 0) {
                // The timeline is over: rewind (the engine seeks the audio back on release).
                engine.postRelease();
                if (context.settings.useOes) {
                    timeUs = 0;
                    actions.advanceTime(0, context);
                } else {
                    playing = false;
                    engine.postFinished();
                    return;
                }
            } else {
                timeUs = next;
            }
            long delayMs = TimeUnit.MICROSECONDS.toMillis(frameDurationUs) - (SystemClock.uptimeMillis() - startMs);
            glHandler.postDelayed(this, Math.max(0, delayMs));
        }
    };

    public PlaybackScene(RenderContext context, EngineHandler engine, ActionSequence actions,
                         VideoPreviewView view, PlaybackProcessor player) {
        this.context = context;
        this.engine = engine;
        this.actions = actions;
        this.view = view;
        this.player = player;
    }

    @Override
    public void start() {
        if (glThread != null) {
            return;
        }
        glThread = new HandlerThread("SSZPlaybackScene");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                prepare();
            }
        });
        if (view != null) {
            view.setSurfaceListener(this);
        }
    }

    /** On the GL thread: the context, the actions (they need it current), the audio; then play. */
    private void prepare() {
        try {
            egl = EglBase2.create(context.glRender, EglBase2.DEFAULT_CONFIG);
            if (surface != null) {
                egl.createSurface(surface);
            }
            egl.makeCurrent();
            actions.isReady(context);
            frameDurationUs = TimeUnit.SECONDS.toMicros(1) / context.settings.rotation;
            if (player != null) {
                player.processFrame(context, null);
            }
            prepared = true;
            playing = true;
            glHandler.post(frameTick);
        } catch (Exception e) {
            MediaLog.e(TAG, "prepare failed: " + e);
            engine.postError(SSZMediaLibException.createException(e, SSZMediaLibException.TYPE_RENDERER, "preview setup failed"));
        }
    }

    /** Decodes and renders the frame at timeUs, shows it; returns the next frame's time, -1 past the end. */
    private long drawFrame(long frameTimeUs) {
        actions.renderAt(frameTimeUs, context);
        long next = actions.resolveTime(frameTimeUs, context);
        if (next >= 0 && egl.hasSurface() && surface != null) {
            context.renderToViewport(surfaceWidth, surfaceHeight);
            egl.swapBuffers(-1);
        }
        long duration = context.settings.durationUs;
        if (duration > 0) {
            int progress = (int) (Math.min(frameTimeUs, duration) * 100 / duration);
            if (progress != lastProgress) {
                lastProgress = progress;
                engine.postProgress(progress);
            }
        }
        return next;
    }

    @Override
    public void onSurfaceReady(final Surface newSurface, final int width, final int height) {
        runOnGl(new Runnable() {
            @Override
            public void run() {
                surfaceWidth = width;
                surfaceHeight = height;
                if (surface == newSurface && egl != null && egl.hasSurface()) {
                    return;
                }
                surface = newSurface;
                if (egl != null) {
                    egl.releaseSurface();
                    egl.createSurface(newSurface);
                    egl.makeCurrent();
                    if (prepared && !playing) {
                        // Paused: show the current frame on the new surface.
                        drawFrame(timeUs);
                    }
                }
            }
        }, false);
    }

    @Override
    public void onSurfaceDestroyed() {
        // The surface must not be drawn into once this returns.
        runOnGl(new Runnable() {
            @Override
            public void run() {
                surface = null;
                if (egl != null) {
                    egl.releaseSurface();
                    egl.makeCurrent();
                }
            }
        }, true);
    }

    private void runOnGl(Runnable task, boolean wait) {
        Handler handler = glHandler;
        if (handler == null) {
            return;
        }
        if (!wait) {
            handler.post(task);
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        boolean posted = handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    done.countDown();
                }
            }
        });
        if (posted) {
            try {
                done.await(2, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void pause() {
        runOnGl(new Runnable() {
            @Override
            public void run() {
                playing = false;
                glHandler.removeCallbacks(frameTick);
            }
        }, false);
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        runOnGl(new Runnable() {
            @Override
            public void run() {
                if (prepared && !playing) {
                    playing = true;
                    glHandler.post(frameTick);
                }
            }
        }, false);
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void seekTo(final long positionUs) {
        runOnGl(new Runnable() {
            @Override
            public void run() {
                timeUs = positionUs;
                if (!prepared) {
                    return;
                }
                actions.advanceTime(positionUs, context);
                if (!playing) {
                    drawFrame(positionUs);
                }
            }
        }, false);
        if (player != null) {
            player.seekTo(TimeUnit.MICROSECONDS.toMillis(positionUs));
        }
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void release() {
        if (view != null) {
            view.setSurfaceListener(null);
        }
        if (player != null) {
            player.release();
        }
        final HandlerThread thread = glThread;
        if (thread == null) {
            return;
        }
        glThread = null;
        runOnGl(new Runnable() {
            @Override
            public void run() {
                playing = false;
                prepared = false;
                glHandler.removeCallbacksAndMessages(null);
                context.release();
                if (egl != null) {
                    egl.release();
                    egl = null;
                }
                thread.quit();
            }
        }, false);
    }
}
