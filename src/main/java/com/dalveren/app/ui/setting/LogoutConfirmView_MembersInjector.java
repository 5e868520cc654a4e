/*
 * Fills the commonService and store fields of a LogoutConfirmView from two providers.
 * injectMembers asks each provider once per call, commonService first, and writes the fields
 * directly. The static methods set one field each from a given value.
 */
package com.dalveren.app.ui.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.ui.common.LoadingOverlay;

public final class LogoutConfirmView_MembersInjector implements MembersInjector<LogoutConfirmView> {
   private final Provider<LoadingOverlay> commonServiceProvider;
   private final Provider<UiStatusStore> storeProvider;

   /**
    * Both providers are only kept here and are read when injectMembers runs, so creating the
    * injector fetches no dependencies.
    */
   public LogoutConfirmView_MembersInjector(Provider<LoadingOverlay> commonServiceProvider, Provider<UiStatusStore> storeProvider) {
      this.commonServiceProvider = commonServiceProvider;
      this.storeProvider = storeProvider;
   }

   public static MembersInjector<LogoutConfirmView> create(Provider<LoadingOverlay> commonServiceProvider, Provider<UiStatusStore> storeProvider) {
      return new LogoutConfirmView_MembersInjector(commonServiceProvider, storeProvider);
   }

   @Override
   public void injectMembers(LogoutConfirmView instance) {
      // Whatever a provider returns, null included, is stored without a check.
      injectCommonService(instance, commonServiceProvider.get());
      injectStore(instance, storeProvider.get());
   }

   public static void injectCommonService(LogoutConfirmView instance, LoadingOverlay commonService) {
      instance.commonService = commonService;
   }

   public static void injectStore(LogoutConfirmView instance, UiStatusStore store) {
      instance.store = store;
   }
}
