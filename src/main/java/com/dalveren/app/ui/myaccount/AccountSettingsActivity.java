/*
 * Shows the account settings screen and builds its own Dagger component from the user component
 * plus an `ActivityModule` for this activity. That component is kept as the presenter returned by
 * `get()`, and it fills this activity's fields. The content is a `MyAccountView_` built against
 * this activity. The action bar gets a fixed title and, under the conditions in
 * `configureActionBar`, a chat action that logs clicks and impressions under the page key
 * "account_setting".
 */
package com.dalveren.app.ui.myaccount;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.tracking.NotiTracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ChatActionItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.myaccount.v3.MyAccountView_;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.client.ClientHelper;
import com.dalveren.co.R;

public class AccountSettingsActivity extends BaseActivity2 implements Provider2<MyAccountView> {

  /**
   * Null until `injectComponent` has run the injection, and `configureActionBar` dereferences it,
   * so configuring the action bar before injection would throw.
   */
  UserInfo userInfo;

  /**
   * Built in `injectComponent`; `get()` returns null before that.
   */
  private MyAccountView presenter;

  ChatBadgeUpdateInteractor chatInteractor;

  @Override
  public MyAccountView get() {
    return presenter;
  }

  @Override
  protected void injectComponent(UserComponent userComponent) {
    DaggerMyAccountComponent.Builder builder = DaggerMyAccountComponent.builder();
    builder.userComponent(userComponent);
    builder.activity(new ActivityModule(this));
    presenter = builder.build();
    // Injection must follow `build()` because the built object performs it; this is what sets
    // `userInfo` and `chatInteractor`.
    presenter.injectAccountSettings(this);
  }

  @Override
  protected void onCreateContent(Bundle savedInstanceState) {
    setMainView(MyAccountView_.build(this));
  }

  @Override
  protected void configureActionBar(ActionBarController.ActionBarConfig config) {
    config.setType(1);
    config.setTitle(R.string.sp_account_settings);
    config.setStyle(0);
    // The chat entry is only shown to logged-in users when the client enables it (as the action
    // box screen shows its chat icon)
    if (userInfo.isLoggedIn() && ClientHelper.DebugFlag.INSTANCE.isDebugEnabled()) {
      // The click listener only logs the click and does nothing else.
      final ChatActionItem item = new ChatActionItem(this, v -> {
        NotiTracker.INSTANCE.logClickPage("account_setting");
      });
      config.addAction(item);
      // The badge is refreshed only when the chat item was added, so without that item no badge
      // work happens.
      chatInteractor.updateBadge();
      NotiTracker.INSTANCE.logImpressionPage("account_setting");
    }
  }
}
