package com.dalveren.app.ui.setting;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.Navigator;

/**
 * Static setters that write Navigator and UserInfo straight into NotificationBatchBaseView's
 * fields.
 */
public final class NotificationBatchBaseView_MembersInjector implements dagger.b<NotificationBatchBaseView> {
   public static void injectService(NotificationBatchBaseView instance, Navigator service) {
      instance.service = service;
   }

   public static void injectUserInfo(NotificationBatchBaseView instance, UserInfo userInfo) {
      instance.userInfo = userInfo;
   }
}
