package com.dalveren.app.ui.tutorial;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;

/**
 * Field setters for the package-private fields of LanguageInitBaseActivity.
 */
public final class LanguageInitBaseInjector implements dagger.b<LanguageInitBaseActivity> {
   public static void injectHomeHelper(LanguageInitBaseActivity activity, RiskLevelCalculator homeHelper) {
      activity.homeHelper = homeHelper;
   }

   public static void injectLoginStore(LanguageInitBaseActivity activity, LoginStore loginStore) {
      activity.loginStore = loginStore;
   }
}
