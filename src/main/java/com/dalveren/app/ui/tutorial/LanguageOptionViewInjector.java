/*
 * Dagger members injector for LanguageOptionView. It keeps one provider for each of the view's six
 * injected fields. injectMembers asks each provider for a value and stores it through a matching
 * static setter that writes the package-private field directly. The static setters can also be
 * called one at a time.
 */
package com.dalveren.app.ui.tutorial;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;
import com.dalveren.app.util.Navigator;

public final class LanguageOptionViewInjector implements MembersInjector<LanguageOptionView> {
   /**
    * Supplies the activity that onOkClicked finishes when the chosen language equals the stored
    * one.
    */
   private final Provider<Activity> activityProvider;
   private final Provider<RiskLevelCalculator> homeHelperProvider;
   private final Provider<LoginStore> loginStoreProvider;
   private final Provider<Navigator> preferencesProvider;
   private final Provider<LoadingOverlay> progressHelperProvider;
   private final Provider<DeviceStore> languageStoreProvider;

   public LanguageOptionViewInjector(Provider<Activity> activityProvider, Provider<RiskLevelCalculator> homeHelperProvider, Provider<LoginStore> loginStoreProvider, Provider<Navigator> preferencesProvider, Provider<LoadingOverlay> progressHelperProvider, Provider<DeviceStore> languageStoreProvider) {
      this.activityProvider = activityProvider;
      this.homeHelperProvider = homeHelperProvider;
      this.loginStoreProvider = loginStoreProvider;
      this.preferencesProvider = preferencesProvider;
      this.progressHelperProvider = progressHelperProvider;
      this.languageStoreProvider = languageStoreProvider;
   }

   public static MembersInjector<LanguageOptionView> create(Provider<Activity> activityProvider, Provider<RiskLevelCalculator> homeHelperProvider, Provider<LoginStore> loginStoreProvider, Provider<Navigator> preferencesProvider, Provider<LoadingOverlay> progressHelperProvider, Provider<DeviceStore> languageStoreProvider) {
      return new LanguageOptionViewInjector(activityProvider, homeHelperProvider, loginStoreProvider, preferencesProvider, progressHelperProvider, languageStoreProvider);
   }

   @Override
   public void injectMembers(LanguageOptionView instance) {
      // All six fields are set in one pass. onOkClicked reads activity, languageStore, loginStore
      // and progressHelper, so they must be set before OK can be pressed.
      injectActivity(instance, activityProvider.get());
      injectHomeHelper(instance, homeHelperProvider.get());
      injectLoginStore(instance, loginStoreProvider.get());
      injectPreferences(instance, preferencesProvider.get());
      injectProgressHelper(instance, progressHelperProvider.get());
      injectLanguageStore(instance, languageStoreProvider.get());
   }

   /**
    * Each static setter writes one field and does no null check.
    */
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

   public static void injectLanguageStore(LanguageOptionView view, DeviceStore languageStore) {
      view.languageStore = languageStore;
   }
}
