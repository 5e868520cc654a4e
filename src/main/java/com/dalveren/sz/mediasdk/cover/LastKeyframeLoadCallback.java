package com.dalveren.sz.mediasdk.cover;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;

/**
 * The strip's last keyframe, taken at the end of the video: it goes to the last slot and ends the
 * provider's keyframe run.
 */
public class LastKeyframeLoadCallback implements CoverFrameExtractor.FrameCallback {

    public final ChooseCoverDataProvider provider;
    public final int frameCount;
    public final long targetFrameTimeMillis;
    public final ChooseCoverDataProvider.OnKeyframeLoadListener listener;

    public LastKeyframeLoadCallback(ChooseCoverDataProvider provider, int frameCount, long targetFrameTimeMillis,
                                    ChooseCoverDataProvider.OnKeyframeLoadListener listener) {
        this.provider = provider;
        this.frameCount = frameCount;
        this.targetFrameTimeMillis = targetFrameTimeMillis;
        this.listener = listener;
    }

    @Override
    public void onFrame(Bitmap bitmap, long timeUs) {
        provider.loadingKeyframes = false;
        if (provider.released) {
            return;
        }
        listener.onKeyframeLoad(bitmap, frameCount - 1, targetFrameTimeMillis);
    }

    @Override
    public void onFrameFailed(long timeUs, Throwable error) {
        provider.loadingKeyframes = false;
        Logger2.logError("ChooseCoverDataProvider", "fail to load the last keyframe, targetFrameTimeMillis = "
                + targetFrameTimeMillis, error);
    }
}
