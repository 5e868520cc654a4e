/*
 * Hosts the shop settings screen: it builds the shop setting component, injects itself, lets the
 * view read the component through get(), and sends back presses to the view created in
 * onCreateContent.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ChatActionItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ShopSettingBaseActivity extends BaseActivity2 implements Provider2<ShopSettingComponent> {
  private ShopSettingComponent component;
  private ShopSettingView presenter;

  @Override
  public ShopSettingComponent get() {
    return component;
  }

  @Override
  protected void injectComponent(UserComponent component) {
    // Each call builds a new component from the given user component and this activity.
    this.component = ActivityShopSettingComponent.builder().userComponent(component).activityModule(new ActivityModule(this)).build();
    this.component.injectShopSettingActivity(this);
  }

  @Override
  public void onBackPressed() {
    // Relies on onCreateContent having run; before that, the presenter field is null.
    presenter.onBackClicked();
  }

  @Override
  protected void onCreateContent(Bundle savedInstanceState) {
    presenter = ShopSettingView_.build(this);
    setPresenter(presenter);
  }

  @Override
  protected void configureActionBar(ActionBarController.ActionBarConfig config) {
    config.setType(1);
    config.setTitle(R.string.sp_shop_settings);
    config.addAction(new ChatActionItem(this));
    config.addDefaultActions();
    config.setType(0);
  }
}
