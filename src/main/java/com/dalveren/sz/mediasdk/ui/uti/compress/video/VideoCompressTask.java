/*
 * Runs one video transcode through the compressor from VideoCompressUtils, with a shared
 * two-permit semaphore limiting how many transcodes run at once. launch assigns random output
 * paths and starts the task. scheduleTranscode runs on the compress executor, takes a permit and
 * calls transcodeVideo; its callback saves the first frame as a cover and releases the permit on
 * completion. A zero result leads to generateCover on a background thread, while a failure gets
 * one retry. A final success or failure reaches the listener on the main thread through
 * notifyResult.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import bolts.Task;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.ui.util.VideoCompressUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressListener;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;
import com.dalveren.sz.mediasdk.util.VideoFrameUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class VideoCompressTask {

    //同一时刻最多只允许两个视频转码
    private static final Semaphore transcodeSemaphore = new Semaphore(2);
    private final Context context;
    private final CompressListener callback;
    /**
     * Written by the first-frame callback and reused by generateCover while that file still
     * exists.
     */
    private String coverPath;
    private long startTime;
    /**
     * onCompressFailed allows one retry, so each job makes at most two transcode attempts.
     */
    private int retryCount;
    private VideoCompressParams compressParams;
    private boolean cancelled;
    /**
     * Holds the last compressor code, or -1001 when transcodeVideo throws, or -1002 when cover
     * extraction fails; it is the listener's last argument.
     */
    private int resultCode;

    public VideoCompressTask(Context context, VideoCompressParams compressParams, CompressListener callback) {
        this.context = context;
        this.compressParams = compressParams;
        this.callback = callback;
    }

    private void notifyResult(final String outputPath, final String coverPath) {
        MediaLog.i("media_sdk", "压缩视频结束：" + outputPath + " , time=" + (System.currentTimeMillis() - startTime));
        // Calls the listener directly when already on the main looper and posts it otherwise, so
        // the listener always runs on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onCompressResult(compressParams.getResultCode(), outputPath, coverPath, resultCode);
        } else {
            ThreadExecutors.getInstance().postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onCompressResult(compressParams.getResultCode(), outputPath, coverPath, resultCode);
                }
            });
        }
    }


    private void transcodeVideo() throws IOException {

        VideoCompressUtils.getCompressor(context).compressVideo(compressParams, new VideoCompressCallback() {
            @Override
            public void onFirstFrame(Bitmap bitmap) {
                SSZMediaJob job = SSZMediaManager.getInstance().getJob(compressParams.getJobId());
                boolean isSuccess = false;
                try {
                    MediaLog.d("VIVIEN", "onTranscodeFirst Frame ok");

                    String outputDir = MediaPathUtil.getPrdDir(context, compressParams.getJobId());
                    coverPath = new File(outputDir, UUID.randomUUID().toString().replace("-", "") + "_cover.jpg").getPath();
                    isSuccess = VideoFrameUtil.saveBitmapToFile(context, bitmap, coverPath, compressParams.getJobId());
                    if (!isSuccess) {
                        coverPath = "";
                    }
                    MediaLog.d("VIVIEN", "onTranscodeFirst Frame isSuccess : " + isSuccess);
                } catch (Exception e) {
                    coverPath = "";
                    e.printStackTrace();
                }

                // The job is told about the first frame even when saving the cover failed, in
                // which case the path is empty.
                if (job != null) {
                    job.mediaDidCompressFirstFrame(compressParams.getResultCode(), isSuccess, coverPath);
                }
            }

            @Override
            public void processComplete(int resultCode) {
                // Released before branching, so a retry scheduled from the failure path can take a
                // permit again.
                transcodeSemaphore.release();

                VideoCompressTask.this.resultCode = resultCode;
                if (resultCode == 0) {
                    onTranscodeSuccess();
                } else {
                    onCompressFailed("compress Video With OpenGL fail...");
                }
            }
        });
    }

    private void scheduleTranscode() {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (cancelled) {
                    return null;
                }

                try {
                    // Waits up to one minute for a permit, then continues to the transcode either
                    // way.
                    transcodeSemaphore.tryAcquire(1, TimeUnit.MINUTES);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {
                    MediaLog.i("media_sdk", "压缩视频: " + compressParams.getOriginPath());

                    transcodeVideo();
                } catch (Exception e) {
                    // Marks a synchronous failure with -1001, sends it through the retry logic,
                    // and returns the permit taken above.
                    resultCode = -1001;

                    onCompressFailed("compress Video With OpenGL fail " + e.getMessage());

                    e.printStackTrace();
                    transcodeSemaphore.release();
                }

                return null;
            }
        }, com.dalveren.sz.mediasdk.ui.uti.compress.CompressExecutor.getInstance().getExecutor());
    }

    public static VideoCompressTask launch(Context context, VideoCompressParams compressParams, CompressListener callback) {
        String outputDir = MediaPathUtil.getPrdDir(context, compressParams.getJobId());
        // Example: a UUID with its dashes removed plus ".mp4", inside the job's product directory.
        String finalVideoPath = new File(outputDir, UUID.randomUUID().toString().replace("-", "") + ".mp4").getPath();
        compressParams.setOutputPath(finalVideoPath);

        // An audio side path is assigned only when there is no music or the music is local.
        if (compressParams.getEntity().getMusicInfo() == null ||
                compressParams.getEntity().getMusicInfo().isLocalMusic) {
            String originalVideoAudioPath = new File(outputDir, UUID.randomUUID().toString().replace("-", "") + ".aac").getPath();
            compressParams.getEntity().setOriginalVideoAudioPath(originalVideoAudioPath);
        }

        VideoCompressTask compressTask = new VideoCompressTask(context, compressParams, callback);
        compressTask.start();
        return compressTask;

    }

    /**
     * Reuses the first-frame cover if its file exists; otherwise it extracts the frame at time 0
     * of the transcoded output into a new cover file.
     */
    private synchronized void generateCover() {
        if (!TextUtils.isEmpty(coverPath)) {
            File file = new File(coverPath);
            if (file.exists()) {
                notifyResult(compressParams.getOutputPath(), coverPath);
                return;
            }
        }

        String outputDir = MediaPathUtil.getPrdDir(context, compressParams.getJobId());
        coverPath = new File(outputDir, UUID.randomUUID().toString().replace("-", "") + "_cover.jpg").getPath();

        String originVideoPath = Uri.parse(FileUtils.filePathToFileUriString(compressParams.getOutputPath())).getPath();

        boolean success = VideoFrameUtil.saveVideoFrame(context, originVideoPath, coverPath, compressParams.getJobId(), 0);

        // A failed extraction still reports the output video, with code -1002 and no cover.
        if (!success) {
            resultCode = -1002;
            notifyResult(compressParams.getOutputPath(), null);
        } else {
            notifyResult(compressParams.getOutputPath(), coverPath);
        }
    }

    private void onTranscodeSuccess() {
        //复制视频转码的封面
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                generateCover();
                return null;
            }
        });

    }


    private void retry() {
        scheduleTranscode();
    }

    /**
     * After cancellation, failures are ignored; otherwise the first failure reschedules and the
     * second reports null paths.
     */
    private void onCompressFailed(String throwable) {
        if (cancelled) {
            return;
        }
        if (retryCount < 1) { //小于重试次数
            retryCount++;
            retry();
        } else {
            notifyResult(null, null);
        }
    }


    /**
     * Records the start time that notifyResult uses to log the elapsed time.
     */
    public void start() {
        startTime = System.currentTimeMillis();

        MediaLog.i("media_sdk", "压缩视频开始：" + compressParams.getOriginPath());

        scheduleTranscode();
    }

}
