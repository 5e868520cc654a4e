/*
 * Maps EMAIL_NOTIFICATION_SETTINGS to the email notification settings screen behind
 * LoginGatedRoute's login check. Only the path and activity class are supplied; the launch intent
 * comes from the inherited getLaunchIntent.
 */
package com.dalveren.app.apprl.routes.notification;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class EmailNotificationSettingsRoute extends LoginGatedRoute {
    @Override
    public ExactPathMatcher getPath() {
        return new ExactPathMatcher("EMAIL_NOTIFICATION_SETTINGS");
    }

    @Override
    public Class<EmailNotificationActivity_> getActivity() {
        return EmailNotificationActivity_.class;
    }
}
