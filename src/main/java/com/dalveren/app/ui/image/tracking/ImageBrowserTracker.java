package com.dalveren.app.ui.image.tracking;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.image.MediaData;

/**
 * The media browser's video events, in the form the chat's media browser logs its own (section
 * video_play_thumbnail_expand, operation click; sender flag, message id and the video's length):
 * leaving the browser, a video starting (again after it ended: a replay), pausing (with how far it
 * had played), resuming, ending, and its progress. The browser's media callback hands each one the
 * page, message, sender and length of the item; the played position comes from updateProgress.
 */
public class ImageBrowserTracker {

    private static final String SECTION = "video_play_thumbnail_expand";

    private final TrackingV3Tracker tracker;
    /** The video that last played to its end, until it starts again. */
    private MediaData endedVideo;
    /** The message of the video whose end was logged last. */
    private long endedMessageId;
    /** How far the video whose progress came last has played. */
    private long playedMillis;

    public ImageBrowserTracker(TrackingV3Tracker tracker) {
        this.tracker = tracker;
    }

    public void markVideoEnded(MediaData data) {
        endedVideo = data;
    }

    public void updateProgress(MediaData data, long totalTime, long currentTime) {
        playedMillis = currentTime;
    }

    public void trackExit(String pageType, long messageId, boolean isSender, double duration) {
        log(pageType, "back", extra(messageId, isSender, duration));
    }

    public void trackVideoStart(String pageType, long messageId, boolean isSender, double duration) {
        String target = endedVideo != null && endedMessageId == messageId ? "replay_video" : "play_video";
        endedVideo = null;
        log(pageType, target, extra(messageId, isSender, duration));
    }

    public void trackVideoPause(String pageType, long messageId, boolean isSender, double duration) {
        JsonObject extra = extra(messageId, isSender, duration);
        extra.addProperty("video_stop_duration", playedMillis / 1000);
        log(pageType, "stop_video", extra);
    }

    public void trackVideoResume(String pageType, long messageId, boolean isSender, double duration) {
        log(pageType, "restart_video", extra(messageId, isSender, duration));
    }

    public void trackVideoEnd(String pageType, long messageId, boolean isSender, double duration) {
        endedMessageId = messageId;
        log(pageType, "end_video", extra(messageId, isSender, duration));
    }

    public void trackProgress(String pageType, long messageId, boolean isSender, double duration,
            int playedSeconds) {
        JsonObject extra = extra(messageId, isSender, duration);
        extra.addProperty("video_play_duration", playedSeconds);
        log(pageType, "video_progress", extra);
    }

    private static JsonObject extra(long messageId, boolean isSender, double duration) {
        JsonObject extra = new JsonObject();
        extra.addProperty("is_sender", isSender);
        extra.addProperty("message_id", messageId);
        extra.addProperty("video_original_duration", duration);
        return extra;
    }

    private void log(String pageType, String target, JsonObject extra) {
        tracker.logBuilder(Info.InfoBuilder.Companion.builder()
                .withPageType(pageType)
                .withPageSection(SECTION)
                .withOperation("click")
                .withTargetType(target)
                .withData(extra));
    }
}
