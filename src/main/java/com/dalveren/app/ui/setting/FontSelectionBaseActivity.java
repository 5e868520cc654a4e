/*
 * Hosts the font selection screen: it builds a SettingComponent for the signed-in user, injects
 * itself, shows FontListView as the main view and sets the action bar title.
 */
package com.dalveren.app.ui.setting;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class FontSelectionBaseActivity extends BaseActivity2 implements Provider2<SettingComponent> {
   private SettingComponent injector;

   @Override
   public SettingComponent get() {
      return this.injector;
   }

   @Override
   protected void injectComponent(UserComponent component) {
      // The component joins the user component with an ActivityModule for this activity. It is
      // stored before inject(this), so get already returns it during injection.
      SettingComponentImpl.Builder builder = SettingComponentImpl.builder();
      builder.userComponent(component);
      builder.activityModule(new ActivityModule(this));
      (this.injector = builder.build()).inject(this);
   }

   @Override
   protected void onCreateContent(Bundle savedInstanceState) {
      this.setMainView(FontListView.create(this));
   }

   @Override
   protected void configureActionBar(ActionBarController.ActionBarConfig config) {
      config.setType(1);
      config.setTitle(R.string.sp_font_selection);
      config.setStyle(0);
   }
}
