/*
 * Puts a video's cover image into an ImageView, from a local file or from a network URL. A local
 * file gets one frame pulled on a background thread, by the platform retriever or an FFmpeg-based
 * one depending on Android version, and the bitmap is posted back to the view. A URL goes through
 * a Picasso request sized from the screen width, and the optional callback is told the outcome.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.widget.ImageView;

import bolts.Task;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;
import com.dalveren.sz.mediasdk.mediautils.R;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.concurrent.Callable;

public class SSZVideoCoverLoader {

    public interface VideoCoverLoadCallback {
        void onLoadCoverSuccess(String path);

        void onLoadCoverFailed();
    }

    /**
     * 获取本地视频的封面
     */
    public static void loadLocalVideoCover(final String localPth, final ImageView coverView) {

        // Decoding a frame is slow, so it runs on a Bolts background thread; the returned Task is
        // discarded.
        Task.callInBackground(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                Bitmap bitmap = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // Both retrievers are released in finally, so they are freed even when reading
                    // the file throws.
                    try {
                        retriever.setDataSource(localPth);
                        bitmap = retriever.getFrameAtTime();
                    } finally {
                        retriever.release();
                    }
                } else {
                    FfmpegMediaMetadataRetriever retriever = new FfmpegMediaMetadataRetriever();
                    try {
                        retriever.setDataSource(localPth);
                        bitmap = retriever.getFrameAtTime();
                    } finally {
                        retriever.release();
                    }
                }

                final Bitmap bmp = bitmap;
                // Views may only be touched on the UI thread; a null frame leaves the view as it
                // was.
                coverView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bmp != null) {
                            coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            coverView.setImageBitmap(bmp);
                        }
                    }
                });
                return null;
            }
        });
    }

    public static void loadNetVideoCover(final String netUrl, final ImageView coverView, final VideoCoverLoadCallback callback) {
        // This is 60% of the screen width at a 9:16 ratio, in integer math: a 1080-pixel screen
        // gives 648 by 16*648/9 = 1152.
        int width = (int) (0.6 * ScreenUtils.getScreenWidth(coverView.getContext()));
        int height = 16 * width / 9;

        RequestCreator requestor = SSZMediaPicasso.with(coverView.getContext()).load(netUrl);
        requestor.resize(width, height);
        requestor.placeholder(R.drawable.shape_default_photo);
        // This uses two bytes per pixel instead of four, and onlyScaleDown never enlarges a
        // smaller image up to the target.
        requestor.config(Bitmap.Config.RGB_565);
        requestor.onlyScaleDown();
        requestor.error(R.drawable.shape_default_photo);
        requestor.priority(Picasso.Priority.HIGH);

        requestor.into(coverView, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onLoadCoverSuccess(netUrl);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onLoadCoverFailed();
                }
            }
        });

    }
}
