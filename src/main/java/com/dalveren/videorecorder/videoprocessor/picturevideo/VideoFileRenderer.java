/*
 * Plays a clip of a video file through an overlay effect, drawing it together with optional front
 * and back effect lists and timing it against a caller's timeline. initSurface reads the file's
 * metadata and sets the effects up. It also creates a VideoDecodePipeLine, plus a SurfaceTexture
 * on the overlay's texture that the decoder renders into. renderInAction maps a timeline time to
 * clip time by subtracting offsetUs. While the decoder's elapsed time does not match, it calls
 * render, which decodes a frame, waits for the texture's frame callback, latches the image and
 * draws every layer. onFrameAvailable and awaitFrame hand off through a shared lock and flag.
 */
package com.dalveren.videorecorder.videoprocessor.picturevideo;

import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.sz.utils.ThreadUtils2;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

import java.util.List;

public class VideoFileRenderer implements OfflineRenderer, SurfaceTexture.OnFrameAvailableListener {

    protected List<RenderEffect> frontLayers;
    /**
     * This is the only effect handed the decoded SurfaceTexture when drawing; it is set up at the
     * video's own size.
     */
    protected RenderEffect overlayLayer;
    protected List<RenderEffect> backLayers;

    private VideoDecodePipeLine decoder;
    private SurfaceTexture surfaceTexture;
    /**
     * Clamped to the file's duration by initData; getDuration reports endUs - startUs.
     */
    private long endUs;
    private long startUs;
    /**
     * This is where the clip starts on the caller's timeline; timeline time minus this value gives
     * clip time.
     */
    private long offsetUs;
    private VideoConfig2 config;
    private long frameIntervalUs;

    private String sourcePath;
    private boolean endReached = false;
    private boolean prepared = false;
    private boolean keepResources = false;

    private Object lock = new Object();
    /**
     * This flag is guarded by lock. It is set by onFrameAvailable and cleared by awaitFrame.
     */
    private boolean frameAvailable;
    private int videoWidth;
    private int videoHeight;

    @Override
    public long getDuration() {
        return endUs - startUs;
    }

    /**
     * Waits on the lock until onFrameAvailable sets the flag: 40 ms when frame skipping is
     * allowed, 2000 ms otherwise. On timeout it returns without latching. The flag is cleared so
     * the next frame must arrive anew. updateTexImage then latches the newest decoded image into
     * the overlay's texture.
     */
    public void awaitFrame() {
        synchronized (lock) {
            while (!frameAvailable) {
                try {
                    lock.wait(keepResources ? 40 : 2000);
                    if (!frameAvailable) {
                        // Timeout
                        return;
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            frameAvailable = false;
        }
        surfaceTexture.updateTexImage();

    }

    private boolean looping = false;

    /**
     * Only the overlay receives the SurfaceTexture so it can sample the decoded frame; the front
     * and back effects receive null.
     */
    public void drawLayers(long sampleTime) {
        if (frontLayers != null) {
            for (int i = 0; i < frontLayers.size(); ++i) {
                frontLayers.get(i).draw(null, sampleTime);
            }
        }
        if (overlayLayer != null) {
            overlayLayer.draw(surfaceTexture, sampleTime);
        }
        if (backLayers != null) {
            for (int i = 0; i < backLayers.size(); ++i) {
                backLayers.get(i).draw(null, sampleTime);
            }
        }
    }

    @Override
    public boolean initData() {
        // Reads the duration, converting milliseconds to microseconds with * 1000, along with the
        // has-video flag, the size and the rotation. A rotation of 90 or 270 swaps the size, so
        // 1920x1080 becomes 1080x1920. The result is true only for files with video and both
        // dimensions present; any read or parse error returns false.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            boolean success = false;
            retriever.setDataSource(sourcePath);

            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long realVideoDuration = Long.parseLong(durationStr) * 1000;
            String hasVideoStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);

            if (!TextUtils.isEmpty(hasVideoStr) && hasVideoStr.equals("yes")) {
                // When the requested end is past the end of the file, endUs becomes the file
                // duration. This includes the Builder default of Long.MAX_VALUE.
                if (endUs > realVideoDuration) {
                    endUs = realVideoDuration;
                }
                String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String roatetionDegreesStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

                if (widthStr != null && heightStr != null) {
                    videoWidth = Integer.valueOf(widthStr);
                    videoHeight = Integer.valueOf(heightStr);

                    if(roatetionDegreesStr!=null){
                        int degress = Integer.valueOf(roatetionDegreesStr);
                        if(degress ==90 || degress == 270){
                            int tmp = videoWidth;
                            videoWidth = videoHeight;
                            videoHeight = tmp;
                        }
                    }
                    success = true;
                }
            }

            return success;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // The retriever is released on every path, including errors, and a failure while
                // releasing is only printed.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean initSurface(VideoConfig2 config) {

        initData();
        this.config = config;
        keepResources = config.allowFrameSkip;

        if (frontLayers != null) {
            for (int i = 0; i < frontLayers.size(); ++i) {
                frontLayers.get(i).setup(config.width,
                        config.height,
                        config.encodeWidth,
                        config.encodeHeight);
            }
        }
        if (overlayLayer != null) {
            // The overlay uses the rotation-corrected video size from initData rather than the
            // configured view size.
            overlayLayer.setup(videoWidth,
                    videoHeight,
                    config.encodeWidth,
                    config.encodeHeight);
        }
        if (backLayers != null) {
            for (int i = 0; i < backLayers.size(); ++i) {
                backLayers.get(i).setup(config.width,
                        config.height,
                        config.encodeWidth,
                        config.encodeHeight);
            }
        }

        // Integer division gives 33333 at 30 fps. This value is the tolerance for matching decoded
        // frames to requested times.
        frameIntervalUs = (1000000 / config.frameRate);
        // config.stabilize is passed to the decoder as its accurate-seek setting.
        decoder = new VideoDecodePipeLine(sourcePath, startUs, endUs, config.stabilize, looping, frameIntervalUs);
        Handler handler = config.handler;
        // The SurfaceTexture is created on the config's handler, or on the main looper when none
        // is set, with this renderer as its frame listener. configure below reads the field, so
        // the texture must exist by then.
        ThreadUtils2.runOnHandler(handler != null ? handler : new Handler(Looper.getMainLooper()), new Runnable() {
            @Override
            public void run() {
                surfaceTexture = new SurfaceTexture(overlayLayer.getTextureId());
                surfaceTexture.setOnFrameAvailableListener(VideoFileRenderer.this);
            }
        });
        // prepared is set before configure runs, so release can clean up even if configure fails.
        prepared = true;
        endReached = false;

        if (!decoder.configure(surfaceTexture)) {
            return false;
        }
        return true;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (lock) {
            if (frameAvailable) {
                return;
            }
            frameAvailable = true;
            lock.notifyAll();
        }
    }

    @Override
    public void release() {
        // Effect lists are only dereferenced, not cleared, so lists passed to the Builder keep
        // their entries.
        if (prepared) {
            if (frontLayers != null) {
                for (int i = 0; i < frontLayers.size(); ++i) {
                    frontLayers.get(i).release();
                }
                if (!keepResources) {
                    frontLayers = null;
                }
            }
            if (overlayLayer != null) {
                overlayLayer.release();
                if (!keepResources) {
                    overlayLayer = null;
                }
            }
            if (backLayers != null) {
                for (int i = 0; i < backLayers.size(); ++i) {
                    backLayers.get(i).release();
                }
                if (!keepResources) {
                    backLayers = null;
                }
            }
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            prepared = false;
        }
    }


    /**
     * Decodes until a frame is rendered or the decoder has no more output. On a rendered frame, it
     * waits for the texture, draws at timeline time (clip time plus offsetUs) and returns the
     * decoder's elapsed time. At the end of the stream, it draws once more with the last latched
     * image, sets endReached and returns -1.
     */
    @Override
    public long render(long timeUs) {
        int action;
        do {
            // 1: a frame was rendered, 0: the decoder has no more output
            action = decoder.decodeFrame(timeUs);
            if (action == 1) {
                awaitFrame();
                drawLayers(timeUs + offsetUs);
                return decoder.getElapsedUs();
            }

        } while (action != 0);

        drawLayers(timeUs + offsetUs);
        endReached = true;
        return -1;
    }

    @Override
    public long renderInAction(long timeUs) {
        if (!prepared) {
            if (!initSurface(config)) {
                return -1001;
            }
        }
        // For example, with offsetUs 2000000, timeline time 2500000 gives clip time 500000.
        long elapsed = timeUs - offsetUs;
        if (decoder == null) {
            return -1;
        }
        if (!CodecUtils.isFrameMatched(elapsed, decoder.getElapsedUs(), frameIntervalUs) && !endReached) {
            //render until synced.
            try {
                while (!CodecUtils.isFrameMatched(elapsed, decoder.getElapsedUs(), frameIntervalUs) && !endReached) {
                    // Each call renders one frame; the loop stops once the decoder's elapsed time
                    // matches within frameIntervalUs or the end is reached.
                    if (render(elapsed) == -1) return -1;
                }
                return timeUs;
            } catch (Exception e) {
                // If decoding throws, the decoder is rebuilt; when that works, the time is
                // returned so the next call resumes.
                if (decoder.reset() == 0) {
                    return timeUs;
                }
                return -1;
            }
        }
        //DUMMY DRAW
        drawLayers(timeUs);
        return timeUs;
    }

    @Override

    public void seekTo(long posInTimeline) {
        if (prepared) {
            if (decoder != null) {
                // Converts timeline time to file time. For example, with startUs 1000000, offsetUs
                // 2000000 and a position of 2500000, the seek goes to 1500000. Clearing endReached
                // lets decoding resume after the end was reached.
                long timeUs = startUs + posInTimeline - offsetUs;
                decoder.seek(timeUs);
                endReached = false;
            }
        }
    }

    @Override
    public boolean initSurface(VideoConfig2 config, boolean deferInit) {
        if (deferInit) {
            this.config = config;
            return true;
        } else {
            return initSurface(config);
        }
    }

    /**
     * Instances come only from the Builder.
     */
    private VideoFileRenderer() {
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    public static class Builder {

        private List<RenderEffect> frontLayers;
        private RenderEffect overlayLayer;
        private List<RenderEffect> backLayers;
        private String path;
        /**
         * With the defaults, the clip starts at the beginning of the file and at time zero on the
         * timeline.
         */
        private long startUs = 0;
        private long offsetUs = 0;
        private long endUs = Long.MAX_VALUE;
        private boolean looping = false;

        /**
         * Layer lists and the overlay are handed over by reference.
         */
        public VideoFileRenderer build() {
            VideoFileRenderer renderer = new VideoFileRenderer();
            renderer.backLayers = backLayers;
            renderer.frontLayers = frontLayers;
            renderer.overlayLayer = overlayLayer;
            renderer.sourcePath = path;
            renderer.startUs = startUs;
            renderer.endUs = endUs;
            renderer.offsetUs = offsetUs;
            renderer.looping = looping;
            return renderer;
        }

        public Builder endUs(long us) {
            endUs = us;
            return this;
        }

        public Builder offsetUs(long us) {
            offsetUs = us;
            return this;
        }

        public Builder path(String p) {
            path = p;
            return this;
        }

        public Builder looping(boolean b) {
            looping = b;
            return this;
        }

        public Builder overlayLayer(RenderEffect overlayLayer) {
            this.overlayLayer = overlayLayer;
            return this;
        }

        public Builder backLayers(List<RenderEffect> layers) {
            this.backLayers = layers;
            return this;
        }

        public Builder frontLayers(List<RenderEffect> layers) {
            this.frontLayers = layers;
            return this;
        }

        public Builder startUs(long startUs) {
            this.startUs = startUs;
            return this;
        }
    }
}
