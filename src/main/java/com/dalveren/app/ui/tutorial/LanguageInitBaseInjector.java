/*
 * Dagger members injector for LanguageInitBaseActivity. It holds one provider per injected field,
 * and on injectMembers asks each provider for a value and assigns it to the package-private field.
 * The static inject methods can also set a single field without going through a provider.
 */
package com.dalveren.app.ui.tutorial;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;

public final class LanguageInitBaseInjector implements MembersInjector<LanguageInitBaseActivity> {
   private final Provider<RiskLevelCalculator> homeHelperProvider;
   private final Provider<LoginStore> loginStoreProvider;

   public LanguageInitBaseInjector(Provider<RiskLevelCalculator> homeHelperProvider, Provider<LoginStore> loginStoreProvider) {
      this.homeHelperProvider = homeHelperProvider;
      this.loginStoreProvider = loginStoreProvider;
   }

   public static MembersInjector<LanguageInitBaseActivity> create(Provider<RiskLevelCalculator> homeHelperProvider, Provider<LoginStore> loginStoreProvider) {
      return new LanguageInitBaseInjector(homeHelperProvider, loginStoreProvider);
   }

   @Override
   public void injectMembers(LanguageInitBaseActivity instance) {
      // Values are fetched when injection happens, not when the injector is created, so the
      // activity keeps whatever the providers return at that moment.
      injectHomeHelper(instance, homeHelperProvider.get());
      injectLoginStore(instance, loginStoreProvider.get());
   }

   public static void injectHomeHelper(LanguageInitBaseActivity activity, RiskLevelCalculator homeHelper) {
      activity.homeHelper = homeHelper;
   }

   public static void injectLoginStore(LanguageInitBaseActivity activity, LoginStore loginStore) {
      activity.loginStore = loginStore;
   }
}
