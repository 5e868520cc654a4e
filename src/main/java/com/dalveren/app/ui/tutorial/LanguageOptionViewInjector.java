package com.dalveren.app.ui.tutorial;

import android.app.Activity;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;
import com.dalveren.app.util.Navigator;

/**
 * Field setters for the package-private fields of LanguageOptionView.
 */
public final class LanguageOptionViewInjector implements dagger.b<LanguageOptionView> {
   public static void injectActivity(LanguageOptionView view, Activity activity) {
      view.activity = activity;
   }

   public static void injectHomeHelper(LanguageOptionView view, RiskLevelCalculator homeHelper) {
      view.homeHelper = homeHelper;
   }

   public static void injectLoginStore(LanguageOptionView view, LoginStore loginStore) {
      view.loginStore = loginStore;
   }

   public static void injectPreferences(LanguageOptionView view, Navigator preferences) {
      view.preferences = preferences;
   }

   public static void injectProgressHelper(LanguageOptionView view, LoadingOverlay progressHelper) {
      view.progressHelper = progressHelper;
   }

   /**
    * The DeviceStore is held as languageStore. onOkClicked reads and writes the language through
    * it.
    */
   public static void injectLanguageStore(LanguageOptionView view, DeviceStore languageStore) {
      view.languageStore = languageStore;
   }
}
