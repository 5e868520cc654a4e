package com.dalveren.app.ui.setting;

import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.ui.common.LoadingOverlay;

/**
 * Static setters that write dependencies straight into LogoutConfirmView's package-private fields,
 * with no null checks.
 */
public final class LogoutConfirmView_MembersInjector implements dagger.b<LogoutConfirmView> {
   public static void injectCommonService(LogoutConfirmView instance, LoadingOverlay commonService) {
      instance.commonService = commonService;
   }

   public static void injectStore(LogoutConfirmView instance, UiStatusStore store) {
      instance.store = store;
   }
}
