/*
 * Fills NotificationBatchBaseView's service and userInfo fields from their providers.
 * injectMembers reads each provider once per call, service first, and the static methods set one
 * field each.
 */
package com.dalveren.app.ui.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.Navigator;

public final class NotificationBatchBaseView_MembersInjector implements MembersInjector<NotificationBatchBaseView> {
   private final Provider<Navigator> serviceProvider;
   private final Provider<UserInfo> userInfoProvider;

   /**
    * Providers are only stored here; no value is fetched until injectMembers runs.
    */
   public NotificationBatchBaseView_MembersInjector(Provider<Navigator> serviceProvider, Provider<UserInfo> userInfoProvider) {
      this.serviceProvider = serviceProvider;
      this.userInfoProvider = userInfoProvider;
   }

   public static MembersInjector<NotificationBatchBaseView> create(Provider<Navigator> serviceProvider, Provider<UserInfo> userInfoProvider) {
      return new NotificationBatchBaseView_MembersInjector(serviceProvider, userInfoProvider);
   }

   @Override
   public void injectMembers(NotificationBatchBaseView instance) {
      // Values are stored as returned, without null checks. NotificationBatchView's onViewChanged
      // later reads userInfo and expects it to be set.
      injectService(instance, serviceProvider.get());
      injectUserInfo(instance, userInfoProvider.get());
   }

   public static void injectService(NotificationBatchBaseView instance, Navigator service) {
      instance.service = service;
   }

   public static void injectUserInfo(NotificationBatchBaseView instance, UserInfo userInfo) {
      instance.userInfo = userInfo;
   }
}
