/*
 * Observer interface that a media job calls to report page results, compression, upload progress
 * and named events. Each call carries the jobId, so one observer can serve several jobs. Only the
 * first-frame and page-track methods have empty defaults.
 */
package com.dalveren.sz.mediasdk;

import android.content.Context;

import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent;

public interface SSZMediaCallBack {

    void mediaDidCompleteFromPage(String jobId, SSZMediaResult result);

    /**
     * Return true to take over the operation; the job intercepts it if any registered observer
     * returns true.
     */
    boolean shouldInterceptMediaOperation(Context context, int source, String jobId, Object object);

    /**
     * The first frame of a compressed video is ready (or failed). Observers that do not show it
     * need not answer.
     */
    default void mediaDidCompressFirstFrame(String jobId, int position, boolean success, String errMsg) {
    }

    void mediaDidCompleteCompress(String jobId, SSZMediaResultFile result, int position);

    void mediaDidCompleteUpload(String jobId, SSZMediaComposeModel uploadTask);

    void mediaDidReceiveUploadProcess(String jobId, String taskId, float uploadProcess);

    void mediaDidReceiveEvent(String jobId, String eventName, Object data);

    default void mediaDidReceivePageTrackEvent(int event, String jobId, SSZMediaBaseTrackEvent trackEvent) {
    }
}
