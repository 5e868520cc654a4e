/*
 * Builds analytics events for the chat assistant's floating bubble and exit-confirmation dialog
 * and hands them to the SDK tracker on a background thread. Each public track method packs its
 * arguments into a Gson JsonObject and passes it, with an event name, through track and
 * trackAsync. trackEvent then runs on a Bolts background task, looks up that name in the
 * UploadEventConfig to fill operation, page section, page type and target type, and stamps type
 * "v3", source "android" and the current time. The single lazily created instance holds the
 * config, so init must be called with a Context before any track method.
 */
package com.dalveren.sz.chatbot.util;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.chatbot.entity.UpLoadEventEntity;

import java.util.concurrent.Callable;

import bolts.Task;

public class ChatEventTracker {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static ChatEventTracker instance;

    /**
     * The unsynchronized null test skips locking once the instance exists; the second test inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static ChatEventTracker getInstance() {
        if (instance == null) {
            synchronized (ChatEventTracker.class) {
                if (instance == null) {
                    instance = new ChatEventTracker();
                }
            }
        }
        return instance;
    }

    private ChatEventTracker() {
    }

    /**
     * Assigned only by init and read on background threads in trackEvent; it is null until init
     * has run.
     */
    private UploadEventConfig uploadEventConfig;

    /**
     * Returns null only to satisfy Callable<Object>. An unknown event name still produces an
     * event, because getEvent returns an empty entity rather than null, which leaves the looked-up
     * fields at the entity's defaults.
     */
    private Object trackEvent(String eventName, JsonObject json, int usageId) throws Exception {
        UpLoadEventEntity upLoadEventEntity = uploadEventConfig.getEvent(eventName);
        TrackingEvent event = new TrackingEvent.Builder()
                .info(new TrackingEvent.TrackingInfo.Builder()
                        .operation(upLoadEventEntity.getOperation())
                        .data(json)
                        .pageSection(upLoadEventEntity.getPage_section())
                        .pageType(upLoadEventEntity.getPage_type())
                        .targetType(upLoadEventEntity.getTarget_type())
                        .usageId(usageId)
                        .build())
                .type("v3")
                .source("android")
                .timestamp(System.currentTimeMillis())
                .build();
        ShopeeSdk.getModules().getTracker().logTrackingEvent(event);
        return null;
    }

    /**
     * trackEvent is wrapped in a Callable handed to Task.callInBackground. The returned task and its result are
     * ignored.
     */
    private void trackAsync(final String eventName, final int usageId, final JsonObject json) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return trackEvent(eventName, json, usageId);
            }
        });
    }

    /**
     * Every event sent through this path carries usageId 0.
     */
    private void track(String eventName, JsonObject json) {
        trackAsync(eventName, 0, json);
    }

    public void init(Context context) {
        uploadEventConfig = new UploadEventConfig(context);
    }

    public void trackFloatingEnd(String sessionId, String end) {

        JsonObject json = new JsonObject();
        json.addProperty("session_id", sessionId);
        json.addProperty("end_by", end);
        track("shopee_assistant_action_get_floating_end", json);
    }

    public void trackFloatingAccess(boolean hasAccess) {

        JsonObject json = new JsonObject();
        json.addProperty("has_access", hasAccess);
        track("shopee_assistant_action_get_floating_access", json);
    }

    public void trackExitCancelClick(String sessionId, String session_status) {

        JsonObject json = new JsonObject();
        json.addProperty("session_id", sessionId);
        json.addProperty("session_status", session_status);
        track("shopee_assistant_floating_bubble_exit_confirmation_cancel_click", json);

    }

    public void trackExitConfirmClick(String sessionId, String session_status) {

        JsonObject json = new JsonObject();
        json.addProperty("session_id", sessionId);
        json.addProperty("session_status", session_status);
        track("shopee_assistant_floating_bubble_exit_confirmation_confirm_click", json);
    }

    public void trackExitExitClick(String sessionId, String session_status) {

        JsonObject json = new JsonObject();
        json.addProperty("session_id", sessionId);
        json.addProperty("session_status", session_status);
        track("shopee_assistant_floating_bubble_exit_confirmation_exit_click", json);
    }

    public void trackExitConfirmView(String sessionId, String session_status) {

        JsonObject json = new JsonObject();
        json.addProperty("session_id", sessionId);
        json.addProperty("session_status", session_status);
        track("shopee_assistant_floating_bubble_exit_confirmation_view", json);

    }

    /**
     * Bubble events use the key live_chat_session_id, while exit-confirmation events use
     * session_id.
     */
    public void trackBubbleClick(String sessionId, String status) {
        JsonObject json = new JsonObject();
        json.addProperty("live_chat_session_id", sessionId);
        json.addProperty("status", status);
        track("shopee_assistant_floating_bubble_click", json);
    }

    public void trackBubbleClose(String sessionId, String status) {
        JsonObject json = new JsonObject();
        json.addProperty("live_chat_session_id", sessionId);
        json.addProperty("status", status);
        track("shopee_assistant_floating_bubble_close_click", json);
    }

    /**
     * Wraps the same two fields in a one-element viewed_objects array, e.g. sessionId "s1" and
     * status "x" give {"viewed_objects":[{"live_chat_session_id":"s1","status":"x"}]}.
     */
    public void trackBubbleImpression(String sessionId, String status) {

        JsonObject json = new JsonObject();
        json.addProperty("live_chat_session_id", sessionId);
        json.addProperty("status", status);

        JsonArray nJsonArray = new JsonArray();
        nJsonArray.add(json);

        JsonObject json1 = new JsonObject();

        json1.add("viewed_objects", nJsonArray);

        track("shopee_assistant_floating_bubble_impression", json1);
    }


}
