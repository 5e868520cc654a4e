package com.dalveren.sz.mediasdk.util.track;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.PageEventTracker;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEvents;

/**
 * The page reporter of the later media screens (the single-choice album). Its events are V2
 * events in {@link PageEventTracker}'s shape ("event_name", "params", "position" with
 * current_page/pre_page, "meta" with business_id) and go out only when the job's track type
 * includes V2; {@link TrackManager#setTrackType} hands the type on here, so both reporters follow
 * the same job setting.
 */
public class TrackReporter {

    public static final class Holder {
        public static final TrackReporter INSTANCE = new TrackReporter();

        private Holder() {
        }
    }

    /** The one reporter, as the later pages name it. */
    public static final TrackReporter reporter = Holder.INSTANCE;

    /** The job's track type (V1/V2 bits); 0 until the media page sets it, as in TrackManager. */
    public int trackType;

    private PageEventTracker pageTracker;

    private final EffectReporter effectReporter = new EffectReporter(this);

    /** The effects page's events. */
    public EffectReporter getEffectReporter() {
        return effectReporter;
    }

    private Context getContext() {
        return MediaSDKSupportLibrary.get().getApplicationContext();
    }

    boolean isV2() {
        return SSZTrackTypeUtils.isSupportV2(trackType);
    }

    /** The album opened as a page of its own (the single-choice picker). */
    public void trackPageView(int businessId, String prePage, String jobId) {
        if (!isV2()) {
            return;
        }
        if (pageTracker == null) {
            pageTracker = new PageEventTracker(getContext());
        }
        pageTracker.trackEnterVideoLibraryPage(TrackEvents.enterVideoLibraryPage(String.valueOf(businessId),
                "video_library_page", prePage, jobId, false, false));
    }

    /** The back button of a page was pressed. */
    public void trackPageBack(int businessId, String pageName, String prePage, String jobId) {
        if (!isV2()) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", jobId);
        send("back_button_click", "click", params, pageName, prePage, String.valueOf(businessId));
    }

    /**
     * The album page was left without a choice; the business type and the album's media type
     * ("all", "photo", "video") ride along.
     */
    public void trackPageExit(int businessType, String prePage, String jobId, String mediaType) {
        if (!isV2()) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", jobId);
        params.addProperty("business_type", businessType);
        params.addProperty("media_type", mediaType);
        send("exit_video_library_page", "click", params, "video_library_page", prePage, "");
    }

    void send(String eventName, String operation, JsonObject params, String currentPage,
            String prePage, String businessId) {
        JsonObject event = new JsonObject();
        event.addProperty("event_name", eventName);
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", currentPage);
        position.addProperty("pre_page", prePage);
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", businessId);
        event.add("meta", meta);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setOperation(operation);
        TrackEventSender.sendTrackEvent(getContext(), event, entity);
    }
}
