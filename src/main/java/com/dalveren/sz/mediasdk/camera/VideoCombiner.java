/*
 * Merges clip files into one MP4 away from the main thread. combineVideos names the output from
 * outputDir, a millisecond timestamp and "-combine", then runs VideoMerger.merge on a bolts
 * background task. It posts the outcome to the main thread: onCombined or onError, followed by
 * onComplete. A null activity means nothing runs and no callback fires.
 */
package com.dalveren.sz.mediasdk.camera;

import android.app.Activity;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnableWrapper;
import com.dalveren.videorecorder.videoprocessor.VideoMerger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public class VideoCombiner {

    public interface CombineCallback {
        void onCombined(String destFile);
        void onError();
        void onComplete();
    }

    public static void  combineVideos(Activity activity, String outputDir, ArrayList<String> videoList, CombineCallback callback) {
        runInBackground(() -> {
            if (activity != null) {
                String desFilePath = getVideoFileName(outputDir, "-combine");
                boolean isCompleted = false;
                // An exception from merge is caught and printed, leaves isCompleted false and is
                // reported as onError.
                try {
                    isCompleted = VideoMerger.merge(activity, videoList, desFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                   // The finally block posts a result even when merge throws. The copy gives the
                   // lambda an effectively final value.
                   boolean finalIsCompleted = isCompleted;
                   postToMainThread(() -> {
                        if (callback != null) {
                            if (finalIsCompleted) {
                                callback.onCombined(desFilePath);
                            } else {
                                callback.onError();
                            }
                            // onComplete always follows onCombined or onError, but nothing is
                            // called when callback is null.
                            callback.onComplete();
                        }
                    });
                }
            }
        });
    }

    /**
     * The extra tag comes before the extension, so "/a/" with "-combine" gives "/a/" +
     * yyyy-MM-dd-HH-mm-ss-SSS + "-combine.mp4". outputDir needs a trailing separator.
     */
    private static String getVideoFileName(String outputDir, String extra) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
        String format= sdf.format(new Date());
        return outputDir + format + extra + ".mp4";
    }

    private static void postToMainThread(Runnable runnable) {
        ThreadExecutors.getInstance().postToMain(new SafeRunnableWrapper(runnable));
    }

    /**
     * The Task is discarded, so the caller returns at once and learns the outcome only through the
     * posted callback.
     */
    private static void runInBackground(final Runnable runnable) {
        bolts.Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                SafeRunnableWrapper runnableWrapper = new SafeRunnableWrapper(runnable);
                runnableWrapper.run();
                return null;
            }
        });
    }
}
