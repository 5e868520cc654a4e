/*
 * Plays a file-based template (render type 1 on channel 1) through an OfflineRenderer drawn into
 * the target bound during onRender. A new Renderable releases the old renderer and builds an
 * FFmpeg renderer first, falling back to a picture renderer. Both are configured reversed, sized
 * from the last rendered frame, and given a Handler on a lazily started background thread.
 * onRender drives playback with time relative to the first frame seen, rewinding to zero when
 * timestamps go backwards, and channel 3 seeks. release frees the renderer and quits the thread's
 * looper.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.mediaplayer.contracts.FrameProcessor2;
import com.dalveren.sz.mediaplayer.contracts.RenderFrame;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.videoengine.render.TimeRange;
import com.dalveren.videorecorder.videoengine.renderable.FileRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFfmpegRender;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFileRenderer;

public class TemplateFilter implements FrameProcessor2 {


    /**
     * Holds at most one renderer; null when nothing is playing.
     */
    private OfflineRenderer offlineRender;

    /**
     * Copied from frame.rotation and frame.format on each onRender and read when a renderer is
     * built. A renderer created before the first onRender therefore gets 0 by 0.
     */
    private int width;
    private int height;

    /**
     * Handler on the template-thread looper. It is created on the first renderer build and shared
     * by later builds until release.
     */
    private Handler handler;

    private long startTime;
    private long lastTime;

    public TemplateFilter(Context context) {
    }

    /**
     * The thread is started once and reused. release quits its looper and nulls the handler, so a
     * later build starts a new thread.
     */
    private void ensureHandler() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("template-thread");
            handlerThread.start();
            final Looper looper = handlerThread.getLooper();
            handler = new Handler(looper);
        }
    }


    @Override
    public void onFrame(int channelId, Object msgObj, RenderFrame frame) {

        if (channelId == 1) {
            if (msgObj == null) {
                releaseRender();
                return;
            }
            // Channel-1 messages must be null or a Renderable; any other type throws here.
            // ComposedFilter calls this filter first.
            Renderable r = (Renderable) msgObj;

            if (r.renderType == 1) {
                r.self();
                FileRenderable fileRenderable = (FileRenderable) r;
                // Timing is reset only for type 1; the first onRender after this becomes time 0.
                startTime = -1;
                lastTime = -1;
                String path = fileRenderable.path;
                boolean loop = fileRenderable.loop;
                if (!TextUtils.isEmpty(path)) {
                    if (offlineRender != null) {
                        offlineRender.release();
                        offlineRender = null;
                    }
                    // FFmpeg is tried first here, the opposite order to OfflineRenderController.
                    // If both builds fail, offlineRender stays null.
                    if (!initFfmpegRender(path, loop)) {
                        initPictureRender(path, loop);
                    }
                } else {
                    if (offlineRender != null) {
                        offlineRender.release();
                        offlineRender = null;
                    }
                }
            } else {
                // Any other render type on channel 1 stops the template, since that channel now
                // carries another effect.
                releaseRender();
            }
        } else if (channelId == 3) {
            //offline seek
            long tsVideo = (long) msgObj;
            // Seeks using the payload as given, while onRender passes times relative to startTime;
            // startTime is not changed here.
            if (offlineRender != null) {
                offlineRender.seekTo(tsVideo);
            }
        }
    }

    @Override
    public void onRender(RenderFrame frame) {
        width = frame.rotation;
        height = frame.format;

        if (offlineRender != null) {
            long tsVideo = frame.timestamp;

            if (startTime < 0) {
                startTime = tsVideo;
            }
            // Rebases when a timestamp falls below startTime. The backwards check below then
            // rewinds as well, since lastTime is never below startTime.
            if (tsVideo < startTime) {
                startTime = tsVideo;
            }

            // Example: timestamps 2,000,000 then 2,040,000 render at 0 and 40,000. A next
            // timestamp of 500,000 seeks to 0 and renders at 0.
            if (lastTime > tsVideo) {
                offlineRender.seekTo(0);
                startTime = tsVideo;
            }
            lastTime = tsVideo;
            long state = offlineRender.renderInAction(tsVideo - startTime);
            // A state of -1 releases the renderer; later frames draw nothing until a new type 1
            // Renderable arrives.
            if (state == -1) {
                releaseRender();
            }

        }
    }

    private void releaseRender() {
        if (offlineRender != null) {
            offlineRender.release();
            offlineRender = null;
        }
    }

    /**
     * Unlike OfflineRenderController, initData is not called; initSurface alone decides success,
     * and a failed renderer is released.
     */
    private boolean initFfmpegRender(String path, boolean loop) {
        if (!FfmpegLibrary.isAvailable()) {
            return false;
        }
        OfflineRenderer renderer;

        VideoFfmpegRender.Builder designer = new VideoFfmpegRender.Builder();

        designer.setTimeRange(new TimeRange(0, Long.MAX_VALUE, true, 2));

        designer.setPath(path);
        designer.setStartUs(0);
        designer.setLooping(loop);


        renderer = designer.build();

        VideoConfig2.Builder configBuilder = new VideoConfig2.Builder();
        configBuilder.setEncodeWidth(width);
        configBuilder.setEncodeHeight(height);
        configBuilder.setReverse(true);

        VideoConfig2 config = configBuilder.build();
        ensureHandler();
        // The handler is set on the built config object directly, before initSurface reads it.
        config.handler = handler;
        boolean succeed = renderer.initSurface(config);

        if (succeed) {
            offlineRender = renderer;
            return true;
        }

        if (renderer != null) {
            renderer.release();
        }
        return false;
    }

    /**
     * Follows the same contract as initFfmpegRender, but uses VideoFileRenderer and has no FFmpeg
     * availability check.
     */
    private boolean initPictureRender(String path, boolean loop) {
        OfflineRenderer renderer;
        VideoFileRenderer.Builder designer = new VideoFileRenderer.Builder();

        designer.overlayLayer(new TimeRange(0, Long.MAX_VALUE, true, 2));

        designer.path(path);
        designer.startUs(0);
        designer.looping(loop);


        renderer = designer.build();

        VideoConfig2.Builder configBuilder = new VideoConfig2.Builder();
        configBuilder.setEncodeWidth(width);
        configBuilder.setEncodeHeight(height);
        configBuilder.setReverse(true);

        VideoConfig2 config = configBuilder.build();
        ensureHandler();
        config.handler = handler;
        boolean success = false;
        success = renderer.initSurface(config);

        if (success) {
            offlineRender = renderer;
            return true;
        } else {
            if (renderer != null) {
                renderer.release();
            }
            return false;
        }
    }

    @Override
    public void release() {
        releaseRender();
        if (handler != null) {
            // Quitting the looper ends the background thread. A later renderer build creates a new
            // thread through ensureHandler.
            handler.getLooper().quit();
            handler = null;
        }
    }
}
