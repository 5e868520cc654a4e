/*
 * Dagger members injector for TutorialBaseActivity. Its two providers supply the risk-level
 * calculator and the login store. injectMembers fetches both and assigns them to the activity's
 * package-private fields through static setters, which can also be called on their own.
 */
package com.dalveren.app.ui.tutorial;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;

public final class TutorialBaseInjector implements MembersInjector<TutorialBaseActivity> {
   private final Provider<RiskLevelCalculator> homeHelperProvider;
   private final Provider<LoginStore> loginStoreProvider;

   public TutorialBaseInjector(Provider<RiskLevelCalculator> homeHelperProvider, Provider<LoginStore> loginStoreProvider) {
      this.homeHelperProvider = homeHelperProvider;
      this.loginStoreProvider = loginStoreProvider;
   }

   public static MembersInjector<TutorialBaseActivity> create(Provider<RiskLevelCalculator> homeHelperProvider, Provider<LoginStore> loginStoreProvider) {
      return new TutorialBaseInjector(homeHelperProvider, loginStoreProvider);
   }

   @Override
   public void injectMembers(TutorialBaseActivity instance) {
      // homeHelper must be set before TutorialBaseActivity.onCreate reads it; the loginStore set
      // here is later replaced in onCreate.
      injectHomeHelper(instance, homeHelperProvider.get());
      injectLoginStore(instance, loginStoreProvider.get());
   }

   public static void injectHomeHelper(TutorialBaseActivity activity, RiskLevelCalculator homeHelper) {
      activity.homeHelper = homeHelper;
   }

   public static void injectLoginStore(TutorialBaseActivity activity, LoginStore loginStore) {
      activity.loginStore = loginStore;
   }
}
