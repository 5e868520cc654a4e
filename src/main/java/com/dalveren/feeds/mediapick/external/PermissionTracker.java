/*
 * Builds tracking payloads for permission requests and permission responses and passes them to
 * ReviewTracker.sendTrackEvent, where the event name selects the stored page metadata. Both
 * payloads carry the permission type and the page-view id, and the response payload also carries
 * the user's answer.
 */
package com.dalveren.feeds.mediapick.external;

import android.app.Activity;

import com.google.gson.JsonObject;

public class PermissionTracker {
    public static void trackPermissionRequest(Activity context, String permissionType, String pageViewId) {
        JsonObject data = new JsonObject();
        data.addProperty("permission_type", permissionType);
        data.addProperty("auto_page_view_id", pageViewId);
        ReviewTracker.sendTrackEvent(context, "app_permission_request", data);
    }

    public static void trackPermissionResponse(Activity context, String permissionType, String pageViewId, String permissionResponse) {
        JsonObject data = new JsonObject();
        data.addProperty("permission_type", permissionType);
        data.addProperty("auto_page_view_id", pageViewId);
        data.addProperty("permission_response", permissionResponse);
        ReviewTracker.sendTrackEvent(context, "app_permission_response", data);
    }
}
