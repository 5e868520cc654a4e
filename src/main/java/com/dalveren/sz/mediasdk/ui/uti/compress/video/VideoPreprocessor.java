/*
 * Prepares a picked video for editing on a background thread. It deletes any earlier compressed
 * cover and saves the frame at the trim start as a new cover in the job's product directory. It
 * then fills a missing duration, width or height, and a missing music duration, from the files. It
 * returns the video and cover as file URI strings. A one-permit semaphore runs these jobs one at a
 * time: the permit is taken at the start of the background step and released in the UI-thread
 * continuation, just before the listener gets the request id, both paths and code 0.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import bolts.Continuation;
import bolts.Task;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaAudioUtil;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressListener;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;
import com.dalveren.sz.mediasdk.util.VideoFrameUtil;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

public class VideoPreprocessor {

    /**
     * With a single permit, a second preprocess call blocks its background thread until the
     * previous continuation releases the permit.
     */
    private static final Semaphore concurrencySemaphore = new Semaphore(1);

    public static VideoPreprocessor getInstance() {
        return VideoPreprocessorHolder.INSTANCE;
    }

    public void preprocess(final Context context, final int requestId, final MediaEditBottomBarEntity entity, final String jobId, final CompressListener listener) {
        Task.callInBackground(new Callable<Pair<String, String>>() {
            @Override
            public Pair<String, String> call() throws Exception {
                try {
                    concurrencySemaphore.acquire();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Context appCtx = MediaSDKSupportLibrary.get().getApplicationContext();
                String outputDir = MediaPathUtil.getPrdDir(appCtx, jobId);
                // Example: a UUID with its dashes removed plus "_original.jpg".
                String coverPath = new File(outputDir, UUID.randomUUID().toString().replace("-", "") + "_original.jpg").getPath();
                String originVideoPath = entity.getPath();
                if (!TextUtils.isEmpty(entity.getCompressCoverPath())) {
                    File file = new File(ImageUtils.getOriginPath(entity.getCompressCoverPath()));
                    if (file.exists()) {
                        file.delete();
                    }
                }
                String originVideoPathT = Uri.parse(FileUtils.filePathToFileUriString(originVideoPath)).getPath();
                long duration = 0;
                // The frame time defaults to 0 and becomes the trim's chosen left time when trim
                // parameters exist.
                if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
                    duration = entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
                }
                // If the frame cannot be saved, the raw path is returned (not a URI string) with
                // an empty cover, and the metadata fill is skipped.
                if (!VideoFrameUtil.saveVideoFrame(context, originVideoPathT, coverPath, jobId, duration)) {
                    return new Pair<>(originVideoPath, "");
                }

                // Metadata is read only when a field is missing, and only non-positive fields are
                // overwritten.
                if (entity.getDuration() <= 0 || entity.getVideoWidth() <= 0 || entity.getVideoHeight() <= 0) {
                    MediaFileUtils.MediaMetadata metadata =
                            MediaFileUtils.getMediaMetadata(ImageUtils.getOriginPath(originVideoPath));
                    if (entity.getDuration() <= 0) {
                        entity.setDuration(metadata.duration);
                    }

                    if (entity.getVideoWidth() <= 0) {
                        entity.setVideoWidth(metadata.width);
                    }

                    if (entity.getVideoHeight() <= 0) {
                        entity.setVideoHeight(metadata.height);
                    }
                }


                // A music entry with a non-positive duration gets it from its audio file, cast to
                // int.
                if (entity.getMusicInfo() != null && entity.getMusicInfo().durationMs <= 0) {
                    entity.getMusicInfo().durationMs = (int) MediaAudioUtil.getDuration(entity.getMusicInfo().musicPath);
                }

                return new Pair<>(
                        FileUtils.filePathToFileUriString(originVideoPath),
                        FileUtils.filePathToFileUriString(coverPath));
            }
        }).continueWith(new Continuation<Pair<String, String>, Void>() {
            @Override
            public Void then(Task<Pair<String, String>> task) throws Exception {
                Pair<String, String> pair = task.getResult();
                if (pair == null) {
                    // The background work failed, so the raw path is returned with an empty cover.
                    pair = new Pair<>(entity.getPath(), "");
                }
                // Runs on the UI thread once the background step ends, whether it succeeded or
                // failed, so the permit is returned either way.
                concurrencySemaphore.release();
                listener.onCompressResult(requestId, pair.first, pair.second, 0);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private static class VideoPreprocessorHolder {

        private static VideoPreprocessor INSTANCE = new VideoPreprocessor();
    }

}
