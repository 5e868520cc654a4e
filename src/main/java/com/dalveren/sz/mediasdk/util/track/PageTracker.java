package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages each job went through: the page a job's screen now shows is reported as a V2 page view
 * (through {@link TrackReporter}, so only when the job's track type has V2), with the job's page
 * before it as the previous page.
 */
public class PageTracker {

    public static final class Holder {
        public static final PageTracker INSTANCE = new PageTracker();

        private Holder() {
        }
    }

    private final Map<String, String> currentPages = new HashMap<>();

    /** The job's page shown last; "" before any. */
    public synchronized String getCurrentPage(String jobId) {
        String page = currentPages.get(jobId);
        return page != null ? page : "";
    }

    public void trackPage(String jobId, String pageName) {
        String prePage;
        synchronized (this) {
            prePage = getCurrentPage(jobId);
            currentPages.put(jobId, pageName);
        }
        TrackReporter reporter = TrackReporter.Holder.INSTANCE;
        if (!reporter.isV2()) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", jobId);
        reporter.send("page_view", "view", params, pageName, prePage, "");
    }
}
