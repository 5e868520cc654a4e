/*
 * Logs sign-up analytics events for the delink-phone page through the v3 tracking API. Each public
 * method builds a JSON payload with scenario sign_up and hands it to logEvent, together with an
 * operation and an optional section and target. logEvent assembles an Info with its builder, wraps
 * it in a TrackingEvent and logs a UserActionV3. The constructor is private, so INSTANCE is the
 * only way to reach it.
 */
package com.dalveren.app.ui.auth.tracking;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.protocol.action.Errcode;

public final class AuthTracker {
    public static final AuthTracker INSTANCE = new AuthTracker();

    private AuthTracker() {
    }

    /**
     * Null arguments are left off the builder rather than set to null. For example, trackPageView
     * sends the page type, operation "view" and data, with no section or target.
     */
    private final void logEvent(String pageType, String operation, String pageSection, String targetType, JsonObject data) {
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType(pageType);
        if (operation != null) {
            builder.withOperation(operation);
        }
        if (pageSection != null) {
            builder.withPageSection(pageSection);
        }
        if (targetType != null) {
            builder.withTargetType(targetType);
        }
        if (data != null) {
            builder.withData(data);
        }
        UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
    }

    public final void trackBackClick() {
        JsonObject data = new JsonObject();
        data.addProperty("scenario", "sign_up");
        logEvent(DelinkPhoneTracking.getDelinkPhonePageId(), "click", null, "back_button", data);
    }

    public final void trackLoginClick() {
        JsonObject data = new JsonObject();
        data.addProperty("scenario", "sign_up");
        logEvent(DelinkPhoneTracking.getDelinkPhonePageId(), "click", null, "log_in", data);
    }

    public final void trackPageView() {
        JsonObject data = new JsonObject();
        data.addProperty("scenario", "sign_up");
        logEvent(DelinkPhoneTracking.getDelinkPhonePageId(), "view", null, null, data);
    }

    public final void trackReclaimPhoneClick() {
        JsonObject data = new JsonObject();
        data.addProperty("scenario", "sign_up");
        logEvent(DelinkPhoneTracking.getDelinkPhonePageId(), "click", null, "reclaim_phone_number", data);
    }

    public final void trackReclaimPhoneFail() {
        JsonObject data = new JsonObject();
        data.addProperty("scenario", "sign_up");
        logEvent(DelinkPhoneTracking.getDelinkPhonePageId(), "action_reclaim_phone_fail", null, null, data);
    }

    public final void trackGoHelpCenterClick() {
        JsonObject data = new JsonObject();
        data.addProperty("scenario", "sign_up");
        // This click and the next carry section reclaim_phone_fail; every other event here passes
        // no section.
        logEvent(DelinkPhoneTracking.getDelinkPhonePageId(), "click", "reclaim_phone_fail", "go_help_center", data);
    }

    public final void trackUseDifferentPhoneClick() {
        JsonObject data = new JsonObject();
        data.addProperty("scenario", "sign_up");
        logEvent(DelinkPhoneTracking.getDelinkPhonePageId(), "click", "reclaim_phone_fail", "use_different_phone", data);
    }

    public final void trackReclaimPhoneSuccess() {
        JsonObject data = new JsonObject();
        data.addProperty("scenario", "sign_up");
        logEvent(DelinkPhoneTracking.getDelinkPhonePageId(), "action_reclaim_phone_success", null, null, data);
    }

    public final void trackRecycledPhoneError() {
        JsonObject data = new JsonObject();
        data.addProperty("scenario", "sign_up");
        // The error code comes from the RECYCLED_PHONE enum value; the message is a fixed string.
        data.addProperty("error_code", Errcode.RECYCLED_PHONE.getValue());
        data.addProperty("error_message", "RecycledPhoneNumberSMSLogin");
        logEvent(DelinkPhoneTracking.getDelinkPhonePageId(), "action_error_toast", null, null, data);
    }
}
