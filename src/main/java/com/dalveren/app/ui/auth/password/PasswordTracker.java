/*
 * Logs tracking events for the password screen through one shared instance. logEvent always sets
 * the page type and adds operation, section, target type and data only when they are non-null,
 * then wraps the built info in a TrackingEvent and logs it as a user action.
 */
package com.dalveren.app.ui.auth.password;

import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;

public final class PasswordTracker {
    public static final PasswordTracker INSTANCE = new PasswordTracker();

    private PasswordTracker() {
    }

    private final void logEvent(String pageType, String operation, String pageSection, String targetType, com.google.gson.JsonObject data) {
        Info.InfoBuilder withPageType = Info.InfoBuilder.Companion.builder().withPageType(pageType);
        // A null optional argument leaves that builder field untouched instead of setting it to
        // null.
        if (operation != null) {
            withPageType.withOperation(operation);
        }
        if (pageSection != null) {
            withPageType.withPageSection(pageSection);
        }
        if (targetType != null) {
            withPageType.withTargetType(targetType);
        }
        if (data != null) {
            withPageType.withData(data);
        }
        UserActionV3.Companion.create(new TrackingEvent(withPageType.build())).log();
    }

    // Each set bit of the mask replaces the matching argument with its default.
    static void logEvent$default(PasswordTracker passwordTracker, String pageType, String operation, String pageSection, String targetType, com.google.gson.JsonObject data, int mask, Object unused) {
        if ((mask & 1) != 0) {
            pageType = "change_password";
        }
        if ((mask & 4) != 0) {
            pageSection = null;
        }
        if ((mask & 8) != 0) {
            targetType = null;
        }
        if ((mask & 16) != 0) {
            data = null;
        }
        passwordTracker.logEvent(pageType, operation, pageSection, targetType, data);
    }

    public final void trackForgotPasswordClick() {
        // Mask 21 is 1 + 4 + 16, so page type becomes change_password and section and data become
        // null, while operation click and target type forgot_password_button are kept.
        logEvent$default(this, null, "click", null, "forgot_password_button", null, 21, null);
    }
}
