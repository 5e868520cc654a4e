/*
 * Hosts the notification settings screen: it builds a SettingComponent for the signed-in user,
 * injects itself and shows NotificationBatchView. It also reports the screen name
 * notification_setting.
 */
package com.dalveren.app.ui.setting;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ChatActionItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.client.ClientHelper;
import com.dalveren.co.R;

public class NotificationSettingsBaseActivity extends BaseActivity2 implements Provider2<SettingComponent> {
   private SettingComponent injector;

   @Override
   public SettingComponent get() {
      return this.injector;
   }

   @Override
   protected void injectComponent(UserComponent component) {
      // The injector is assigned before inject(this) runs, so get returns it from then on. Before
      // injectComponent runs it is null.
      SettingComponentImpl.Builder builder = SettingComponentImpl.builder();
      builder.userComponent(component);
      builder.activityModule(new ActivityModule(this));
      (this.injector = builder.build()).inject(this);
   }

   @Override
   protected void onCreateContent(Bundle savedInstanceState) {
      // NotificationBatchView's base constructor casts this activity to Provider2 and injects
      // itself from the SettingComponent it gets back.
      this.setMainView(NotificationBatchView.create(this));
   }

   @Override
   protected void configureActionBar(ActionBarController.ActionBarConfig config) {
      config.setType(1);
      config.setTitle(R.string.sp_notification_settings);
      config.setStyle(0);
      // The chat action item is added only when the debug flag is enabled.
      if (ClientHelper.DebugFlag.INSTANCE.isDebugEnabled()) {
         config.addAction(new ChatActionItem(this));
      }

   }

   @Override
   public String getScreenName() {
      return "notification_setting";
   }
}
