/*
 * Logs startup-flow tracking events: the app launch, the view and confirm click of the language
 * selection screen, and the view and start click of the welcome screen. Each public static method
 * builds an Info.InfoBuilder with a page type, adding a target type for clicks. That builder
 * becomes an Info, which is wrapped in a TrackingEvent and logged through UserActionV3. The static
 * methods reach the private click and view helpers through the single instance, and no state is
 * kept between calls.
 */
package com.dalveren.app.tracking.trackingv3;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.tracking.trackingv3.model.ViewCommon;

public final class StartupTracker {
    /**
     * Eager singleton that gives the static entry points access to the private instance helpers;
     * the private constructor keeps it the only instance.
     */
    public static final StartupTracker instance = new StartupTracker();

    private StartupTracker() {
    }

    public static final void logAppLaunch(int deviceVariant) {
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("start_up");
        // The launch event carries its variant as a JSON context property, so a deviceVariant of 2
        // gives {"device_variant":2}.
        JsonObject contextJson = new JsonObject();
        contextJson.addProperty("device_variant", deviceVariant);
        final Info info = Info.Companion.action(
                "action_first_launch_app", builder, contextJson);
        final TrackingEvent trackingEvent = new TrackingEvent(info);
        UserActionV3.Companion.create(trackingEvent).log();
    }

    public static final void logLanguageConfirm() {
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder()
                .withPageType("language_selection")
                .withTargetType("ok_button");
        instance.trackClick(builder);
    }

    public static final void logLanguageView() {
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder()
                .withPageType("language_selection");
        instance.trackView(builder);
    }

    public static final void logWelcomeStartClick() {
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder()
                .withPageType("welcome_screen")
                .withTargetType("start_button");
        instance.trackClick(builder);
    }

    public static final void logWelcomeView() {
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder()
                .withPageType("welcome_screen");
        instance.trackView(builder);
    }

    private final void trackClick(Info.InfoBuilder builder) {
        final Info info = Info.Companion.click(builder, null);
        final TrackingEvent trackingEvent = new TrackingEvent(info);
        UserActionV3.Companion.create(trackingEvent).log();
    }

    private final void trackView(Info.InfoBuilder builder) {
        final Info info = Info.Companion.view(builder, new ViewCommon(false, false, "", ""), null);
        final TrackingEvent trackingEvent = new TrackingEvent(info);
        UserActionV3.Companion.create(trackingEvent).log();
    }
}
