package com.dalveren.sz.sspplayer.thumbnail;

import android.graphics.Bitmap;

import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGenerator;
import com.dalveren.sz.sspplayer.thumbnail.config.SThumbnailConfig;
import com.dalveren.sz.sspplayer.thumbnail.config.SThumbnailRequest;

/**
 * Stand-in for the SSP player's thumbnail generator (the native editor/player engine, not
 * served): hands the request to the editor's generator. With no time points it takes one frame
 * at the window's start.
 */
public final class SThumbnailGenerator {
    private SThumbnailGenerator() {
    }

    public static void generate(SThumbnailRequest request, ThumbnailCallback callback) {
        SThumbnailConfig config = request.getConfig();
        double[] points = config.timePoints != null && config.timePoints.length > 0
                ? config.timePoints : new double[]{config.startTime};
        int width = config.width > 0 ? config.width : config.renderWidth;
        int height = config.height > 0 ? config.height : config.renderHeight;
        SSPEditorThumbnailGenerator.generate(config.timeLine, config.type, points, width, height, config.accurate,
                new SSPEditorThumbnailGenerator.Listener() {
                    @Override
                    public void onSuccess(long ptsMs, int index, SSPEditorClip clip, Bitmap bitmap) {
                        callback.onThumbSuccess(ptsMs, index, clip, bitmap);
                    }

                    @Override
                    public void onFailed(long ptsMs, int index, int errorCode, String errorMsg) {
                        callback.onThumbFailed(ptsMs, index, errorCode, errorMsg);
                    }

                    @Override
                    public void onCancel() {
                        callback.onThumbCancel();
                    }

                    @Override
                    public void onFinish() {
                        callback.onThumbFinish();
                    }
                });
    }
}
