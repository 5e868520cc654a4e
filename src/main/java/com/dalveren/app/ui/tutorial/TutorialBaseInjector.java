package com.dalveren.app.ui.tutorial;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;

/**
 * Field setters for the package-private fields of TutorialBaseActivity.
 */
public final class TutorialBaseInjector implements dagger.b<TutorialBaseActivity> {
   public static void injectHomeHelper(TutorialBaseActivity activity, RiskLevelCalculator homeHelper) {
      activity.homeHelper = homeHelper;
   }

   public static void injectLoginStore(TutorialBaseActivity activity, LoginStore loginStore) {
      activity.loginStore = loginStore;
   }
}
