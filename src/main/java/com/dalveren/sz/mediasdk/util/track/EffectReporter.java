package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;

/**
 * The effects page's events ("media_effect_page"), sent through {@link TrackReporter} as V2 events
 * when the job's track type has V2. Every event carries the job as "creation_id"; times and counts
 * ride as the page hands them over. The event names are this project's own.
 */
public class EffectReporter {

    private static final String PAGE = "media_effect_page";

    private final TrackReporter reporter;

    EffectReporter(TrackReporter reporter) {
        this.reporter = reporter;
    }

    private JsonObject params(String jobId) {
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", jobId);
        return params;
    }

    private void send(String eventName, String operation, JsonObject params, String pageName,
            String prePage, String businessId) {
        if (!reporter.isV2()) {
            return;
        }
        reporter.send(eventName, operation, params, pageName, prePage,
                businessId == null ? "" : businessId);
    }

    /** The page was entered; {@code hasEffect} is "1" when the video already had effects. */
    public void reportEnter(String businessId, String prePage, String jobId, String hasEffect,
            String visibleEffectList) {
        JsonObject params = params(jobId);
        params.addProperty("has_effect", hasEffect);
        params.addProperty("effect_list", visibleEffectList);
        send("enter_effect_page", "view", params, PAGE, prePage, businessId);
    }

    /** The page's views are set up. */
    public void reportLoadComplete(int businessId, String prePage, String jobId) {
        send("effect_page_load_complete", "impression", params(jobId), PAGE, prePage,
                String.valueOf(businessId));
    }

    /** An effect was put on the video at the play head. */
    public void reportAddEffect(String businessId, String prePage, String jobId, String effectId,
            String startTime, String endTime, String duration) {
        JsonObject params = params(jobId);
        params.addProperty("effect_id", effectId);
        params.addProperty("start_time", startTime);
        params.addProperty("end_time", endTime);
        params.addProperty("duration", duration);
        send("add_effect", "click", params, PAGE, prePage, businessId);
    }

    /** The last effect put on was taken off (undo). */
    public void reportCancelAddEffect(String businessId, String prePage, String jobId,
            String effectId, String startTime, String endTime, String duration) {
        JsonObject params = params(jobId);
        params.addProperty("effect_id", effectId);
        params.addProperty("start_time", startTime);
        params.addProperty("end_time", endTime);
        params.addProperty("duration", duration);
        send("cancel_add_effect", "click", params, PAGE, prePage, businessId);
    }

    /** An effect's place in the chosen range changed ({@code actionType}: "add", ...). */
    public void reportEffectInfo(int businessId, String prePage, String jobId, String effectId,
            int startTime, String actionType, int endTime, int position) {
        JsonObject params = params(jobId);
        params.addProperty("effect_id", effectId);
        params.addProperty("start_time", startTime);
        params.addProperty("end_time", endTime);
        params.addProperty("action_type", actionType);
        params.addProperty("position", position);
        send("effect_info", "action", params, PAGE, prePage, String.valueOf(businessId));
    }

    /** The play head was dragged to {@code position}. */
    public void reportCursorSlide(String businessId, String prePage, String jobId, String position) {
        JsonObject params = params(jobId);
        params.addProperty("position", position);
        send("cursor_slide", "action", params, PAGE, prePage, businessId);
    }

    /** Play or pause on the video ({@code triggerMode}: "play_video", "pause_video"). */
    public void reportVideoClick(String businessId, String prePage, String jobId, String triggerMode) {
        JsonObject params = params(jobId);
        params.addProperty("trigger_mode", triggerMode);
        send("video_click", "click", params, PAGE, prePage, businessId);
    }

    /** The effects were kept. */
    public void reportSaveEffect(String businessId, String prePage, String jobId,
            String visibleEffectList) {
        JsonObject params = params(jobId);
        params.addProperty("effect_list", visibleEffectList);
        send("save_effect", "click", params, PAGE, prePage, businessId);
    }

    /** The back button of {@code pageName}. */
    public void reportClickBack(int businessId, String pageName, String prePage, String jobId) {
        send("back_button_click", "click", params(jobId), pageName, prePage,
                String.valueOf(businessId));
    }
}
