package com.dalveren.app.ui.setting;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.setting.CustomerService.CustomerContactView;
import com.dalveren.app.ui.setting.CustomerService.CustomerServiceActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.DataStoreInspectorActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.DataStoreInspectorView;
import com.dalveren.app.ui.setting.ForbiddenZone.DeviceInfoActivity2;
import com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleSearchActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleView;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneActivity2;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneSettingsView;
import com.dalveren.app.ui.setting.ForbiddenZone.RnSettingsActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.ServerConfigView;
import com.dalveren.app.ui.setting.ForbiddenZone.SwitchServerActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.ThemeListView;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerTagActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerView;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.LogDetailView;
import com.dalveren.app.ui.setting.ForbiddenZone.performance.PerformanceSettingsActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.performance.PerformanceSettingsView;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView2;
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.PhoneValidationActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.UserAccountTestActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.UserAccountTestView;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.app.ui.setting.about.AboutView;
import com.dalveren.app.ui.setting.account.EmailSettingView;
import com.dalveren.app.ui.setting.account.SingleEntrySettingBaseActivity;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoView;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationBaseActivity;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationView;
import com.dalveren.app.ui.setting.language.LanguageSettingBaseActivity;
import com.dalveren.app.ui.setting.language.LanguageSettingView;
import com.dalveren.app.ui.setting.notification2.NotificationSettingBaseActivity;
import com.dalveren.app.ui.setting.notification2.NotificationSettingView;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundActivity;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundView;
import com.dalveren.app.ui.setting.privacy.BasePrivacyActivity;
import com.dalveren.app.ui.setting.privacy.PrivacySettingView;

/**
 * Injector for setting screens and views. Each inject method fills the members of one target type.
 * Activities build it with SettingComponentImpl and expose it through Provider2.get2. Views cast
 * their context to Provider2 to reach it.
 */
public interface SettingComponent extends ActivityHost {
   void injectAboutActivity(AboutActivity target);

   void injectAboutView(AboutView target);

   void injectEmailSettingView(EmailSettingView target);

   void injectSingleEntrySettingBaseActivity(SingleEntrySettingBaseActivity target);

   void injectCustomerServiceActivity(CustomerServiceActivity target);

   void injectCustomerContactView(CustomerContactView target);

   void injectDeviceInfoView(DeviceInfoView target);

   void injectDeviceInfoActivity(DeviceInfoActivity target);

   void injectEmailNotificationBaseActivity(EmailNotificationBaseActivity target);

   void injectEmailNotificationView(EmailNotificationView target);

   /**
    * Called by FontSelectionBaseActivity.initComponent right after the component is built.
    */
   void injectFontSelection(FontSelectionBaseActivity target);

   void injectDeviceInfoActivity2(DeviceInfoActivity2 target);

   void injectThemeListView(ThemeListView target);

   void injectForbiddenZoneSettingsView(ForbiddenZoneSettingsView target);

   void injectRnSettingsActivity(RnSettingsActivity target);

   void injectFeatureToggleSearchActivity(FeatureToggleSearchActivity target);

   void injectFeatureToggleView(FeatureToggleView target);

   void injectSwitchServerActivity(SwitchServerActivity target);

   void injectDataStoreInspectorActivity(DataStoreInspectorActivity target);

   void injectServerConfigView(ServerConfigView target);

   void injectDataStoreInspectorView(DataStoreInspectorView target);

   void injectForbiddenZoneView(ForbiddenZoneView target);

   void injectForbiddenZoneActivity2(ForbiddenZoneActivity2 target);

   void injectFzLoggerTagActivity(FzLoggerTagActivity target);

   void injectFzLoggerDetailActivity(FzLoggerDetailActivity target);

   void injectLogDetailView(LogDetailView target);

   void injectFzLoggerView(FzLoggerView target);

   void injectLanguageSettingBaseActivity(LanguageSettingBaseActivity target);

   void injectLanguageSettingView(LanguageSettingView target);

   /**
    * Called from LogoutConfirmView's constructor, so FontListView instances are also injected
    * through it. It matches the fields LogoutConfirmView_MembersInjector sets.
    */
   void injectLogoutConfirmView(LogoutConfirmView target);

   /**
    * The target here is the notification2 base activity. It is a different class from
    * NotificationSettingsBaseActivity, which has its own method below.
    */
   void injectNotificationSettingBaseActivity(NotificationSettingBaseActivity target);

   void injectNotificationSettingView(NotificationSettingView target);

   /**
    * The parameter is the base type, so NotificationBatchView is injected through this method from
    * the base constructor.
    */
   void injectNotificationBatchBaseView(NotificationBatchBaseView target);

   /**
    * Called by NotificationSettingsBaseActivity.initComponent right after the component is built.
    */
   void injectNotificationSettingsBaseActivity(NotificationSettingsBaseActivity target);

   void injectNotificationSoundActivity(NotificationSoundActivity target);

   void injectNotificationSoundView(NotificationSoundView target);

   void injectPerformanceSettingsActivity(PerformanceSettingsActivity target);

   void injectPerformanceSettingsView(PerformanceSettingsView target);

   void injectPfbStatusActivity(PfbStatusActivity target);

   void injectPfbStatusView2(PfbStatusView2 target);

   void injectBasePrivacyActivity(BasePrivacyActivity target);

   void injectPrivacySettingView(PrivacySettingView target);

   void injectPhoneValidationActivity(PhoneValidationActivity target);

   void injectUserAccountTestActivity(UserAccountTestActivity target);

   void injectUserAccountTestView(UserAccountTestView target);
}
