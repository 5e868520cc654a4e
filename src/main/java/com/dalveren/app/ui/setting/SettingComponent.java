/*
 * Declares the injection entry points of the settings dependency graph, on top of what
 * ActivityHost provides. Settings activities build its implementation through
 * SettingComponentImpl.builder with the user component and an ActivityModule. They then pass
 * themselves or their views to the inject overload for their type. Each overload fills the
 * injectable members of its declared parameter type, and the overload is picked at compile time
 * from the static type of the argument.
 */
package com.dalveren.app.ui.setting;

import com.dalveren.app.activity.ActivityHost;

/**
 * Under Dagger, a subclass passed to one of these methods gets only the members of the declared
 * type and its supertypes. A new class that declares its own injectable fields therefore needs its
 * own overload here.
 */
public interface SettingComponent extends ActivityHost {
   void inject(com.dalveren.app.ui.setting.CustomerService.CustomerContactView target);

   void inject(com.dalveren.app.ui.setting.CustomerService.CustomerServiceBaseActivity target);

   /**
    * FontSelectionBaseActivity calls this with itself right after the component is built and
    * stored.
    */
   void inject(com.dalveren.app.ui.setting.FontSelectionBaseActivity target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.DataStoreInspectorActivity target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.DeviceInfoActivity2 target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleSearchActivity target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleView target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneActivity target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneActivity2 target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneFragment target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.RnSettingsActivity target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.ServerConfigView target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.ThemeListView target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.DataStoreInspectorView target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailActivity target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerTagActivity target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerView target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.LogDetailView target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.performance.PerformanceSettingsActivity target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.performance.PerformanceSettingsView target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusActivity target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView2 target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.useraccount.PhoneValidationActivity target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.useraccount.UserAccountTestActivity target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.useraccount.UserAccountTestView target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView target);

   /**
    * LogoutConfirmView's constructor passes this, typed LogoutConfirmView. So even a FontListView
    * gets only commonService and store filled, the two fields LogoutConfirmView_MembersInjector
    * sets.
    */
   void inject(com.dalveren.app.ui.setting.LogoutConfirmView target);

   void inject(com.dalveren.app.ui.setting.SettingActivity target);

   void inject(com.dalveren.app.ui.setting.SettingView target);

   void inject(com.dalveren.app.ui.setting.about.AboutActivity target);

   void inject(com.dalveren.app.ui.setting.about.AboutView target);

   void inject(com.dalveren.app.ui.setting.account.AccountActivity target);

   void inject(com.dalveren.app.ui.setting.account.AccountView target);

   void inject(com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity target);

   void inject(com.dalveren.app.ui.setting.deviceinfo.DeviceInfoView target);

   void inject(com.dalveren.app.ui.setting.emailnotification.EmailNotificationBaseActivity target);

   void inject(com.dalveren.app.ui.setting.emailnotification.EmailNotificationView target);

   void inject(com.dalveren.app.ui.setting.language.LanguageSettingBaseActivity target);

   void inject(com.dalveren.app.ui.setting.language.LanguageSettingView target);

   void inject(com.dalveren.app.ui.setting.notification2.NotificationSettingBaseActivity target);

   void inject(com.dalveren.app.ui.setting.notification2.NotificationSettingView target);

   void inject(com.dalveren.app.ui.setting.notificationsound.NotificationSoundActivity target);

   void inject(com.dalveren.app.ui.setting.notificationsound.NotificationSoundView target);

   void inject(com.dalveren.app.ui.setting.privacy.BasePrivacyActivity target);

   void inject(com.dalveren.app.ui.setting.privacy.PrivacySettingView target);

   /**
    * NotificationSettingsBaseActivity calls this the same way from its injectComponent.
    */
   void inject(com.dalveren.app.ui.setting.NotificationSettingsBaseActivity target);

   /**
    * Used from NotificationBatchBaseView's constructor, so a NotificationBatchView has service and
    * userInfo set before its layout is inflated.
    */
   void inject(com.dalveren.app.ui.setting.NotificationBatchBaseView target);

   void inject(com.dalveren.app.ui.setting.ForbiddenZone.SwitchServerActivity target);

   void inject(com.dalveren.app.ui.setting.account.EmailSettingView target);

   void inject(com.dalveren.app.ui.setting.account.SingleEntrySettingBaseActivity target);
}
