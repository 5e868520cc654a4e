/*
 * Sends analytics events for review-creation media screens: clicks on the sample window,
 * impressions of the hint and the sample, and a static entry point that other classes call. The
 * event name is looked up in RatingEventStore to get the operation, page section, page type and
 * target type. These are combined with the caller's JSON payload into a v3 tracking event and
 * logged on a ThreadKit executor thread through RxJava. Instance methods add order and item data
 * from the RnSelectParam given to the constructor, and impression payloads are also wrapped in a
 * viewed_objects array.
 */
package com.dalveren.feeds.mediapick.external;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.feeds.mediapick.rn.data.RnSelectParam;
import com.dalveren.feeds.mediapick.util.MediaPickLog;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.szthreadkit.ThreadKit;

public class ReviewTracker {


    private RnSelectParam rnSelectParam;
    private Context context;

    public ReviewTracker(RnSelectParam rnSelectParam, Context context) {
        this.rnSelectParam = rnSelectParam;
        this.context = context;
    }

    /**
     * Adds the item and order fields to data in place. It does nothing when there is no param or
     * no trackingData, so the event then carries only the caller's keys.
     */
    private void addTrackingData(JsonObject data) {
        if (rnSelectParam == null || rnSelectParam.trackingData == null) {
            return;
        }
        data.addProperty("item_id", rnSelectParam.itemid);
        data.addProperty("orderid", rnSelectParam.trackingData.orderid);
        data.addProperty("cmtid", rnSelectParam.trackingData.cmtid);
        data.addProperty("is_new_review", rnSelectParam.trackingData.is_new_review);
        data.addProperty("item_location", rnSelectParam.trackingData.item_location);
        data.addProperty("item_cat_be_id", rnSelectParam.trackingData.item_cat_be_id);
        data.addProperty("item_cat_level", rnSelectParam.trackingData.item_cat_level);
    }

    /**
     * data is changed before it is wrapped. For example, {"hint_text_type":"has_human"} becomes
     * {"viewed_objects":[{"hint_text_type":"has_human","item_id":...,...}]}. Calling this again
     * with the same object sets the tracking fields again, and addProperty overwrites them.
     */
    private JsonObject wrapViewedObjects(JsonObject data) {
        JsonArray viewedObjects = new JsonArray();
        addTrackingData(data);
        viewedObjects.add(data);
        JsonObject info = new JsonObject();
        info.add("viewed_objects", viewedObjects);
        return info;
    }

    public static void sendTrackEvent(Context context, String eventName, JsonObject extraData) {
        MediaPickLog.logInfo("Rating", eventName);
        // The store lookup and the SDK call run inside map on the executor thread, so the
        // first-use asset parsing stays off the caller's thread. Any exception reaches the error
        // consumer and is only logged.
        io.reactivex.Observable
                .just(0)
                .map(integer -> {
                    RatingTrackEventEntity entity = RatingEventStore.getInstance(context).getEvent(eventName);
                    TrackingEvent.TrackingInfo info = new TrackingEvent.TrackingInfo.Builder()
                            .operation(entity.getOperation())
                            .data(extraData)
                            .pageSection(entity.getPage_section())
                            .pageType(entity.getPage_type())
                            .targetType(entity.getTarget_type())
                            .build();
                    TrackingEvent event = new TrackingEvent.Builder()
                            .info(info)
                            .type("v3")
                            .source("android")
                            .timestamp(System.currentTimeMillis())
                            .build();
                    ShopeeSdk
                            .getModules()
                            .getTracker()
                            .logTrackingEvent(event);
                    // The subscriber ignores the returned string; map only needs a non-null
                    // result.
                    return "";
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadKit.getExecutor()))
                .subscribe(s -> {
                }, throwable -> MediaPickLog.logError(throwable.getMessage(), "Internal error!!!"));
    }

    /**
     * @param isVideo        是否发布的为视频
     * @param isSampleLayout 是否展示了样例布局
     * @param isClose        是否关闭
     * @param sampleId       样例的id
     */
    public void trackReviewSampleClick(boolean isVideo, boolean isSampleLayout, boolean isClose, int sampleId) {
        // 没有样例，则忽略
        if (!isSampleLayout) {
            return;
        }
        // Click payloads get the tracking fields but no viewed_objects wrapper, unlike impression
        // payloads.
        JsonObject extraData = new JsonObject();
        extraData.addProperty("review_sample_id", sampleId);
        addTrackingData(extraData);
        String trackEvent;
        // Chooses between four event names: close or small-window click, each in a video or photo
        // form. For example, isVideo=false with isClose=true sends
        // click_of_review_create_photo_close_review_sample.
        if (isClose) {
            trackEvent = isVideo ? "click_of_review_create_video_close_review_sample" : "click_of_review_create_photo_close_review_sample";
        } else {
            trackEvent = isVideo ? "click_of_review_create_video_review_sample_small_window" : "click_of_review_create_photo_review_sample_small_window";
        }
        sendTrackEvent(context, trackEvent, extraData);

    }

    /**
     * @param isHasPeople    是否检测到人
     * @param isVideo        是否视频
     * @param isShowHintView 是否展示了hint View
     * @param isSampleLayout 是否展示了样例布局
     */
    public void trackHintImpression(boolean isHasPeople, boolean isVideo, boolean isShowHintView, boolean isSampleLayout) {
        JsonObject extraData = new JsonObject();
        extraData.addProperty("hint_text_type", isHasPeople ? "has_human" : "no_human");
        // The hint and sample impressions are checked independently, so one call can send both,
        // and each of them wraps the same extraData object.
        if (isShowHintView) {
            String trackEvent;
            trackEvent = isVideo ? "impression_of_review_create_video_hint" : "impression_of_review_create_photo_hint";
            sendTrackEvent(context, trackEvent, wrapViewedObjects(extraData));
        }
        if (isSampleLayout) {
            String trackEvent;
            trackEvent = isVideo ? "impression_of_review_create_video_review_sample_small_window" : "impression_of_review_create_photo_review_sample_small_window";
            sendTrackEvent(context, trackEvent, wrapViewedObjects(extraData));
        }
    }


}
