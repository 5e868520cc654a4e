package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;

/**
 * The effects page's report that its effect list could not be loaded (no network or the request
 * failed), built by the list and sent through {@link #invoke()} when the job's track type has V2.
 * The event name is this project's own ("effect_list_load_fail").
 */
public class TrackEventTask {
    private final TrackReporter reporter;
    private final String businessId;
    private final String prePage;
    private final String jobId;

    public TrackEventTask(TrackReporter reporter, String businessId, String prePage, String jobId) {
        this.reporter = reporter;
        this.businessId = businessId;
        this.prePage = prePage;
        this.jobId = jobId;
    }

    public void invoke() {
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", jobId);
        reporter.send("effect_list_load_fail", "impression", params, "media_effect_page", prePage,
                businessId == null ? "" : businessId);
    }
}
