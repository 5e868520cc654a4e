package com.dalveren.sz.mediasdk.cover;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;

/**
 * One keyframe of the cover page's strip: hands it to the page's listener at its index. When it
 * is the run's last one (a strip of one frame), the provider's run ends with it.
 */
public class KeyframeLoadCallback implements CoverFrameExtractor.FrameCallback {

    public final ChooseCoverDataProvider provider;
    public final int index;
    public final long targetFrameTimeMillis;
    public final ChooseCoverDataProvider.OnKeyframeLoadListener listener;
    public final int frameCount;

    public KeyframeLoadCallback(ChooseCoverDataProvider provider, int index, long targetFrameTimeMillis,
                                ChooseCoverDataProvider.OnKeyframeLoadListener listener, int frameCount) {
        this.provider = provider;
        this.index = index;
        this.targetFrameTimeMillis = targetFrameTimeMillis;
        this.listener = listener;
        this.frameCount = frameCount;
    }

    @Override
    public void onFrame(Bitmap bitmap, long timeUs) {
        if (index >= frameCount - 1) {
            provider.loadingKeyframes = false;
        }
        if (provider.released) {
            return;
        }
        listener.onKeyframeLoad(bitmap, index, targetFrameTimeMillis);
    }

    @Override
    public void onFrameFailed(long timeUs, Throwable error) {
        if (index >= frameCount - 1) {
            provider.loadingKeyframes = false;
        }
        Logger2.logError("ChooseCoverDataProvider", "fail to load keyframe, index = " + index
                + " targetFrameTimeMillis = " + targetFrameTimeMillis, error);
    }
}
