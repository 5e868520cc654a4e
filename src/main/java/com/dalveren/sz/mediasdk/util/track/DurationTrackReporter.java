package com.dalveren.sz.mediasdk.util.track;

import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.editpage.EditSessionCache;
import com.dalveren.sz.mediasdk.external.BusinessTrackHelper;

/**
 * The media pages' duration events (V2, sent as {@link TrackReporter}'s): how long the user has
 * been in the job's pages, and how long the job's media took to get ready for the edit page.
 */
public class DurationTrackReporter {

    public static final class Holder {
        public static final DurationTrackReporter INSTANCE = new DurationTrackReporter();

        private Holder() {
        }
    }

    /** The time since the job was made; nothing when the job is gone. */
    public void reportFullUseDuration(String jobId, String pageName, String prePage) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null) {
            return;
        }
        report("full_use_duration", jobId, SystemClock.elapsedRealtime() - job.getCreateTime(), pageName, prePage);
    }

    /**
     * The time from the job's media being ready (its compose entity put for the edit page) to now,
     * when the edit page opens; nothing when no entity was put.
     */
    public void reportResourceCompressDuration(String jobId, String pageName, String prePage) {
        long putTime = EditSessionCache.getInstance().getPutTime(jobId);
        if (putTime <= 0) {
            return;
        }
        report("resource_compress_duration", jobId, SystemClock.elapsedRealtime() - putTime, pageName, prePage);
    }

    private void report(String event, String jobId, long durationMs, String pageName, String prePage) {
        TrackReporter reporter = TrackReporter.Holder.INSTANCE;
        if (!reporter.isV2()) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", jobId);
        params.addProperty("duration", durationMs);
        reporter.send(event, "action", params, pageName, prePage,
                String.valueOf(BusinessTrackHelper.getTrackBusinessIdByJobId(jobId)));
    }
}
