/*
 * Sends tracking events off the calling thread and exposes one shared tracker. sendTrackEvent
 * combines the entity's operation, page section, page type and target type with the JSON data into
 * a v3 Android TrackingEvent. It logs that event through the SDK tracker in a Bolts background
 * task and logs any failure in a continuation.
 */
package com.dalveren.sz.mediasdk.util.track;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.google.gson.JsonObject;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.external.MediaTrackerImpl;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.util.concurrent.Callable;

public class TrackEventSender {

    /**
     * Built once during class initialization, so MediaSDKSupportLibrary.get() must already return
     * a usable application context the first time either method here runs. getTracker hands out
     * this same instance.
     */
    private static MediaTrackerImpl tracker = new MediaTrackerImpl(MediaSDKSupportLibrary.get().getApplicationContext());


    public static TrackingReporter getTracker(){
       return tracker;
    }

    public static void sendTrackEvent(Context context, JsonObject data, SSZMediaTrackEventEntity entity){
        // The call returns at once. entity and data are read later on the background thread, and
        // an exception there, such as from a null entity, becomes the task's error instead of
        // reaching the caller.
        bolts.Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                TrackingEvent.TrackingInfo mTrackingInfo = new TrackingEvent.TrackingInfo.Builder()
                        .operation(entity.getOperation())
                        .data(data)
                        .pageSection(entity.getPage_section())
                        .pageType(entity.getPage_type())
                        .targetType(entity.getTarget_type())
                        .build();
                final TrackingEvent trackingEvent = new TrackingEvent.Builder()
                        .info(mTrackingInfo)
                        .type("v3")
                        .source("android")
                        .timestamp(System.currentTimeMillis())
                        .build();
                ShopeeSdk.getModules().getTracker().logTrackingEvent(trackingEvent);
                return null;
            }
        }).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                // Logs under the tag "media sdk" only when task.getError() is non-null; nothing is passed
                // back to the caller.
                if (task.getError() != null) {
                    MediaLog.e("media sdk", task.getError().toString());
                }
                return null;
            }
        });
    }

}
