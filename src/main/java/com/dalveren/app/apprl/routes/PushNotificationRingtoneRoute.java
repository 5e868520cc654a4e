/*
 * Route on the LoginGatedRoute base that maps the exact path PUSH_NOTIFICATION_RINGTONE_SETTINGS
 * to the notification sounds activity class, with no custom launch intent.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundsActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class PushNotificationRingtoneRoute extends LoginGatedRoute {
  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("PUSH_NOTIFICATION_RINGTONE_SETTINGS");
  }

  @Override
  public Class<NotificationSoundsActivity_> getActivity() {
    return NotificationSoundsActivity_.class;
  }
}
