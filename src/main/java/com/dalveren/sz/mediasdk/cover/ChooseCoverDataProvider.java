package com.dalveren.sz.mediasdk.cover;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.base.ISSZAbsMediaRender;
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;
import com.dalveren.sz.videoengine.director.VideoDirector;
import com.dalveren.sz.videoengine.view.SSZStaticSurfaceView;

import java.util.concurrent.TimeUnit;

/**
 * The cover page's frames: the engine's director (prepared for still frames, its message thread
 * takes them) with the frame extractor over the video, the chosen frame shown in the page's still
 * preview, and the strip's keyframe run.
 */
public class ChooseCoverDataProvider {

    private static final String TAG = "ChooseCoverDataProvider";

    /** Told on the main thread once the chosen frame stands in the preview. */
    public interface OnFrameLoadListener {
        void onFrameLoaded(long timeMillis);
    }

    /** Told on the main thread for each keyframe of the strip, by its slot. */
    public interface OnKeyframeLoadListener {
        void onKeyframeLoad(Bitmap bitmap, int index, long keyframeTimeMillis);
    }

    public final String videoPath;
    public final long videoDurationMillis;
    public final long adjustedVideoDurationMillis;
    public final SSZStaticSurfaceView coverView;
    public final VideoDirector director;
    public final CoverFrameExtractor frameExtractor;

    public boolean prepared;
    public boolean released;
    public boolean loadingKeyframes;

    public ChooseCoverDataProvider(String videoPath, final long videoDurationMillis,
                                   long adjustedVideoDurationMillis, SSZStaticSurfaceView coverView) {
        this.videoPath = videoPath;
        this.videoDurationMillis = videoDurationMillis;
        this.adjustedVideoDurationMillis = adjustedVideoDurationMillis;
        this.coverView = coverView;
        ISSZAbsMediaRender render = new ISSZAbsMediaRender() {
            @Override
            public int getDurationMicroTime() {
                return (int) Math.min(Integer.MAX_VALUE, TimeUnit.MILLISECONDS.toMicros(videoDurationMillis));
            }
        };
        director = new VideoDirector.VideoDirectorBuilder()
                .setPreviewView(coverView)
                .setTemplateRender(render)
                .build();
        frameExtractor = new CoverFrameExtractor(videoPath, director);
    }

    /** The time a frame is taken at: within the video. */
    public long getTargetFrameTimeMillis(long timeMillis) {
        return Math.max(0, Math.min(timeMillis, videoDurationMillis));
    }

    /**
     * Takes the frame at the time, at the video's size, and shows it in the preview; a newer
     * request overtakes one still waiting.
     */
    public void loadFrame(long timeMillis, int width, int height, final OnFrameLoadListener listener) {
        if (released) {
            Logger2.log(TAG, "loadFrame: released, timeMillis = " + timeMillis);
            return;
        }
        final long targetMillis = getTargetFrameTimeMillis(timeMillis);
        frameExtractor.extractFrame(TimeUnit.MILLISECONDS.toMicros(targetMillis), width, height,
                new CoverFrameExtractor.FrameCallback() {
                    @Override
                    public void onFrame(Bitmap bitmap, long timeUs) {
                        if (released) {
                            return;
                        }
                        coverView.showFrame(bitmap);
                        if (listener != null) {
                            listener.onFrameLoaded(targetMillis);
                        }
                    }

                    @Override
                    public void onFrameFailed(long timeUs, Throwable error) {
                        Logger2.logError(TAG, "fail to load frame, targetMillis = " + targetMillis, error);
                    }
                }, true, false);
    }
}
