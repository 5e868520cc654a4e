/*
 * Maps NOTIFICATION_SETTINGS to the batch notification settings screen, gated by LoginGatedRoute.
 * The launch intent comes from inherited code, with this class supplying only the path and screen
 * class.
 */
package com.dalveren.app.apprl.routes.notification;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.setting.NotificationBatchActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class NotificationSettingsRoute extends LoginGatedRoute {
    @Override
    public ExactPathMatcher getPath() {
        return new ExactPathMatcher("NOTIFICATION_SETTINGS");
    }

    @Override
    public Class<NotificationBatchActivity_> getActivity() {
        return NotificationBatchActivity_.class;
    }
}
