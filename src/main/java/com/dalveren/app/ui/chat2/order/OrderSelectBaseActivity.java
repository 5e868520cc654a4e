/*
 * Base for the order selection screen. injectComponent builds a ChatView component, injects this
 * activity with it and keeps it for get(), so views created with this activity as their context
 * can reach it. onCreateContent shows an OrderTabViewLayout, and configureActionBar sets the
 * orders title.
 */
package com.dalveren.app.ui.chat2.order;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.chat.DaggerChatView;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class OrderSelectBaseActivity extends BaseActivity2 implements
    Provider2<ChatView>  {

  int userId;

  int shopId;

  /**
   * Null until injectComponent runs, so get() returns null before that.
   */
  private ChatView chatComponent;

  @Override
  public ChatView get() {
    return chatComponent;
  }

  @Override
  protected void injectComponent(UserComponent component) {
    // Built from the React graph of the user (ReactApplication), not from the component passed in.
    chatComponent = DaggerChatView.builder()
        .userComponent(ReactApplication.getInstance().getComponent())
        .activityModule(new ActivityModule(this))
        .build();
    chatComponent.inject(this);
  }

  @Override
  protected void onCreateContent(Bundle savedInstanceState) {
    // create takes (context, shopId, userId) but receives (userId, shopId), so the tab view's
    // shopId holds this activity's userId and the tab view's userId holds its shopId.
    setMainView(OrderTabViewLayout.create(this, userId, shopId));
  }

  @Override
  protected void configureActionBar(ActionBarConfig actionBarConfig) {
    actionBarConfig.setType(1);
    actionBarConfig.setTitle(R.string.sp_label_orders);
    actionBarConfig.setStyle(0);
  }
}
