/*
 * Hosts the contact screen. It builds a SettingComponent from the user component and an
 * ActivityModule bound to this activity, injects itself, shows a CustomerContactViewImpl as its
 * main view and sets the action bar title. The component is exposed through Provider2, which is
 * how views created with this activity as their context look up their dependencies.
 */
package com.dalveren.app.ui.setting.CustomerService;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.SettingComponentImpl;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class CustomerServiceBaseActivity
  extends BaseActivity2
  implements Provider2<SettingComponent>
{
  private SettingComponent settingComponent;
  
  /**
   * Returns null until injectComponent has run.
   */
  public SettingComponent get()
  {
    return settingComponent;
  }
  
  protected void injectComponent(UserComponent userComponent)
  {
    SettingComponentImpl.Builder builder = SettingComponentImpl.builder();
    builder.userComponent(userComponent);
    builder.activityModule(new ActivityModule(this));
    settingComponent = builder.build();
    settingComponent.inject(this);
  }
  
  protected void onCreateContent(Bundle savedInstanceState)
  {
    setMainView(CustomerContactViewImpl.create(this));
  }
  
  protected void configureActionBar(ActionBarController.ActionBarConfig config)
  {
    // The type and style are raw numbers that ActionBarController interprets.
    config.setType(1);
    config.setTitle(R.string.sp_contact_us);
    config.setStyle(0);
  }
}
