/*
 * Produces evenly spaced thumbnail bitmaps of a video between a start and an end time, handing
 * each one with its index to a ValueCallback2. startExtraction runs the platform
 * MediaMetadataRetriever on an RxJava io thread; startFfmpegExtraction drives
 * FfmpegMediaMetadataRetriever instead and falls back to the platform path below API 17. Both
 * paths reset shared counters and timestamps, which reportTracking later turns into a performance
 * event together with the device and MIME fields from MediaInfoHelper. A run counter and the Rx
 * disposable let a newer run or release() stop an older platform extraction between frames.
 */
package com.dalveren.sz.mediasdk.trim.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import bolts.Task;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.ssztracking.SSZTracker;
import com.dalveren.sz.ssztracking.rn.EventEntity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbnailLoader {

    private static final String TAG = "g";
    /**
     * Subscription of the current platform run; startExtraction and release() dispose it, and
     * isStale checks it.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Raised by each startExtraction; volatile because the io thread reads it in isStale while the
     * caller's thread writes it.
     */
    private volatile int extractionRun;
    FfmpegMediaMetadataRetriever retriever;

    /**
     * Per-run statistics, reset by both start methods and read by reportTracking; frameCount
     * counts attempts, failed ones included.
     */
    private int frameCount;
    private int successCount;
    private int failCount;
    private long startTime;
    /**
     * Time of the latest frame attempt; reportTracking uses lastFrameTime - startTime as the
     * decode time.
     */
    private long lastFrameTime;
    private boolean usingFfmpeg = false;

    /**
     * Example: 0 to 12345 ms gives "12.3"; the tenths digit is truncated, not rounded.
     */
    public static String getDurationText(long startTime, long endTime) {
        String durationText;
        long durationMs = endTime - startTime;
        try {
            if (durationMs >= 61000){//不少于61s时以 分钟:秒 格式显示
                // Seconds are truncated first, so 61999 ms becomes 61 and is shown as "01:01".
                durationText = formatSecondsToTime(String.valueOf(durationMs / 1000));
            } else {
                long sec = durationMs / 1000;
                long subSec = durationMs % 1000 / 100;
                durationText = String.valueOf(sec) + '.' + String.valueOf(subSec);
            }
        } catch (Exception e) {
            e.printStackTrace();
            durationText = "0";
        }
        return durationText;
    }

    /**
     * Positions are in milliseconds and are multiplied by 1000 before retrieval. Each failed index
     * goes into failedPositions with its time and gets no callback.
     */
    private void extractFrames(Context context, Uri videoUri, long endPosition, long startPosition, int totalThumbsCount, int width, int height, LinkedHashMap<Integer, Long> failedPositions, ValueCallback2<Bitmap, Integer> onEachLoadSuccess, String value) throws Exception {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
        mediaMetadataRetriever.setDataSource(context, videoUri);

        long totalDurationUs = endPosition - startPosition;
        // Truncated step in milliseconds. Example: start 0, end 10000 and 10 thumbnails give 1000,
        // so frames come from 0, 1000, ..., 9000; the end itself is never sampled.
        long intervalUs = totalDurationUs / (totalThumbsCount);
        MediaLog.i("test", "endPosition = "+endPosition +"startPosition = "+startPosition+"totalThumbsCount = "+totalThumbsCount);

        for (int i = 0; i < totalThumbsCount; i++) {
            if (isStale(value)) {
                return;
            }
            Bitmap bitmap = null;
            long timeMs = startPosition + i * intervalUs;//第i个缩略图的位置
            // API 27 and later can return a frame already scaled to width and height; older
            // versions fetch the full frame and scale it below.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
                // resize the original bitmap to save memory
                bitmap = mediaMetadataRetriever.getScaledFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST, width, height);
                lastFrameTime = System.currentTimeMillis();
                ++frameCount;
                if(bitmap == null){
                    failedPositions.put(i, timeMs);
                    ++failCount;
                    continue;// 如果第i帧是null不需要适配进去
                }
                ++successCount;
            }else {
                Bitmap frame = mediaMetadataRetriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);//毫秒转微秒
                lastFrameTime = System.currentTimeMillis();
                // Same as incrementing, because startExtraction resets frameCount to 0 before the
                // run.
                frameCount = i+1;
                if(frame == null){
                    failedPositions.put(i, timeMs);
                    ++failCount;
                    continue;// 如果第i帧是null不需要适配进去
                }
                ++successCount;
                // The scaled frame is re-encoded as JPEG at quality 80 and decoded again. Any
                // Throwable, out-of-memory included, leaves bitmap null: the frame was already
                // counted as a success but is neither delivered nor added to failedPositions.
                try{
                    // resize the original bitmap to save memory
                    // 适配到实际最终大小
                    Bitmap scaledbitmap = Bitmap.createScaledBitmap(frame, width, height, false);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    scaledbitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    byte[] byteArray = stream.toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
            if(bitmap != null) {
                // Disposal or a newer run is checked before each frame and each delivery; once
                // stale, the retriever is released and the remaining thumbnails are skipped.
                if (isStale(value)) {
                    return;
                }
                // Runs on the io thread, because doOnNext comes before observeOn; a callback that
                // touches views must switch threads itself.
                onEachLoadSuccess.accept(bitmap, i);
            }
        }

        } finally {
            // Runs on every exit, including the returns for stale runs and exceptions from
            // setDataSource.
            mediaMetadataRetriever.release();
        }
    }

    /**
     * value is the run number captured when the run began. A later startExtraction raises
     * extractionRun, and release(), which startFfmpegExtraction also calls, disposes the
     * subscription; either makes the old run stale. The field is copied to a local so the null
     * check and isDisposed test the same object.
     */
    private boolean isStale(String value) {
        io.reactivex.disposables.Disposable current = disposable;
        return !String.valueOf(extractionRun).equals(value) || (current != null && current.isDisposed());
    }

    /**
     * The seconds are read as a time after the epoch and shown as minutes:seconds, e.g. "75" gives
     * "01:15"; a non-numeric string throws NumberFormatException to the caller.
     */
    public static String formatSecondsToTime(String secondsStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // 按时长格式化，不受设备时区影响
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        int seconds = Integer.parseInt(secondsStr);
        return formatter.format(new Date(1000L * (long) seconds));
    }

    public void release(){
        // The field is cleared before the background release, so a later start can assign a new
        // retriever without this task freeing it.
        final FfmpegMediaMetadataRetriever toRelease = retriever;
        if(toRelease != null) {
            retriever = null;
            Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    if(toRelease != null) {
                        toRelease.release();
                    }
                    return null;
                }
            });
        }
        // The subscription is disposed but kept; isStale treats it as stale, which stops a running
        // platform extraction at its next check.
        if(disposable != null){
            disposable.dispose();
        }
    }

    public void reportTracking(String videoPath, int videoWidth, int videoHeight) {
        if(startTime <= 0) return; //没有调用start
        if(lastFrameTime <= 0){
            //0的话就用现在的时间
            lastFrameTime = System.currentTimeMillis();
        }
        EventEntity eventEntity = new EventEntity();
        long time = lastFrameTime - startTime;
        eventEntity.timestamp = System.currentTimeMillis();
        JSONObject video_editing_ffmpeg_performance = new JSONObject();
        MediaInfoHelper.addDeviceInfo(video_editing_ffmpeg_performance);
        // Opens the video again with a MediaExtractor, on the calling thread.
        MediaInfoHelper.addMediaMimeInfo(video_editing_ffmpeg_performance,videoPath);
        try {
            video_editing_ffmpeg_performance.put("videoType",MediaInfoHelper.getFileExtension(videoPath));
            video_editing_ffmpeg_performance.put("videoWidth",videoWidth);
            video_editing_ffmpeg_performance.put("videoHeight",videoHeight);

            video_editing_ffmpeg_performance.put("frameNum",frameCount);
            video_editing_ffmpeg_performance.put("frameSuccessNum",successCount);
            video_editing_ffmpeg_performance.put("frameFailNum",failCount);
            video_editing_ffmpeg_performance.put("frameDecodeTime",time);
            video_editing_ffmpeg_performance.put("useFfmpeg",usingFfmpeg ? 1 : 0);
            // Guards the division; otherwise this is integer milliseconds per attempt, e.g. 900 ms
            // over 10 frames gives 90.
            if(frameCount <= 0){
                video_editing_ffmpeg_performance.put("frameDecodeAverageTime",0);
            }else {
                video_editing_ffmpeg_performance.put("frameDecodeAverageTime",time /frameCount);
            }
            MediaLog.i(TAG,"SSZTracker report jsonObject = "+video_editing_ffmpeg_performance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        eventEntity.eventId = 30001;
        eventEntity.jsonString = video_editing_ffmpeg_performance.toString();
        eventEntity.sceneId = 11;
        SSZTracker.reportEvent(11, eventEntity.eventId, eventEntity.timestamp, eventEntity.jsonString);
    }

    public void startExtraction(Context context, int thumbSize, int width, Uri videoUri, int count, long startTimeMs, long endTimeMs, final LinkedHashMap<Integer, Long> failed, final ValueCallback2<Bitmap, Integer> onEachLoadSuccess){
        // Disposing first makes an earlier run that is still going stale at its next check.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // This number travels as a string through the Flowable and is compared in isStale with
        // later values of extractionRun.
        final int run = ++extractionRun;
        startTime = System.currentTimeMillis();
        frameCount = 0;
        successCount = 0;
        failCount = 0;
        usingFfmpeg = false;
        // extractFrames runs in doOnNext on the io scheduler, with thumbSize as frame width and
        // width as frame height. Both handlers are empty, so its exceptions, such as an unreadable
        // URI, end the run silently.
        disposable = io.reactivex.Flowable.just(String.valueOf(run)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext(value -> extractFrames(context, videoUri, endTimeMs, startTimeMs, count, thumbSize, width, failed, onEachLoadSuccess, value)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(value -> {

        }, error -> {

        });
    }

    public void startFfmpegExtraction(Context context, int thumbSize, int width, Uri videoUri, int count, long startTimeMs, long endTimeMs, final LinkedHashMap<Integer, Long> failed, final ValueCallback2<Bitmap, Integer> onEachLoadSuccess){
        release();
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            //低于17时使用系统MediaMetadataRetriever
            startExtraction(context,thumbSize,width,videoUri, count, startTimeMs, endTimeMs, failed, onEachLoadSuccess);
            return;
        }
        retriever = new FfmpegMediaMetadataRetriever(MediaMetadataRetriever.OPTION_CLOSEST, 48);
        // Only the URI's path is passed, so the source must be reachable as a file path.
        retriever.setDataSource(videoUri.getPath());
        long totalDurationUs = endTimeMs - startTimeMs;
        long intervalUs = totalDurationUs / (count );
        MediaLog.i(TAG, "endPosition = "+endTimeMs +"startPosition = "+startTimeMs+"totalThumbsCount = "+count);

        startTime = System.currentTimeMillis();
        frameCount = 0;
        successCount = 0;
        failCount = 0;
        usingFfmpeg = true;
        FfmpegMediaMetadataRetriever torelease = retriever;
        if(torelease == null) return;
        // Start and end are converted from milliseconds to microseconds. Each callback updates the
        // same counters as the platform path; non-null bitmaps reach onEachLoadSuccess with their
        // index.
        torelease.getFrameInternal(startTimeMs * 1000 , endTimeMs * 1000, count , thumbSize, width, new FfmpegMediaMetadataRetriever.OnBitmapAvaiable() {
            @Override
            public boolean onBitmap(Bitmap bitmap, int idx, long timeMs, int width, int height) {
                MediaLog.d(TAG,"get bitmapat:"+idx+" time:"+timeMs);
                lastFrameTime = System.currentTimeMillis();
                ++frameCount;
                if(bitmap != null) {
                    MediaLog.d(TAG, "it is ok");
                    onEachLoadSuccess.accept(bitmap, idx);
                    ++successCount;
                }else {
                    ++failCount;
                }
                return true;
            }

            @Override
            public void onDone(long totalCost) {
                MediaLog.d(TAG,"onDone:"+totalCost);
                // release() frees whatever retriever the field then holds, on a background thread,
                // and disposes any platform subscription.
                release();
            }

            @Override
            public void onError(String errorMsg) {
                // Errors are only logged; the counters keep the values they had reached.
                MediaLog.d(TAG,"onError:"+errorMsg);
            }
        });
    }
}
