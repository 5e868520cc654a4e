/*
 * Shows the offer tab view as the main view, built from the user, entry point, editability and
 * source fields. Like the history screen, it builds a chat component bound to this activity and
 * injects into it. It exposes that component through get(), which returns null until
 * injectComponent has run.
 */
package com.dalveren.app.ui.chat2.offer;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat.ChatComponentImpl;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class OfferMakeActivity extends BaseActivity2 implements Provider2<ChatView> {

  private ChatView chatFragment;

  @Override
  public ChatView get() {
    return chatFragment;
  }

  int userId;
  int entryPoint;
  int source;
  /**
   * The tab view receives false here unless something sets this field before onCreateContent runs.
   * The other three fields default to 0.
   */
  boolean isEditable = false;

  @Override
  protected void injectComponent(UserComponent userComponent) {
    ChatComponentImpl.Builder builder = ChatComponentImpl.builder();
    builder.reactComponent(ReactApplication.getInstance().getReactComponent());
    builder.activity(new ActivityModule(this));

    chatFragment = builder.build();
    chatFragment.inject(this);
  }

  @Override
  protected void onCreateContent(Bundle savedInstanceState) {
    setMainView(OfferTabViewInflater.create(this, userId, entryPoint, isEditable, source));
  }

  @Override
  protected void configureActionBar(ActionBarController.ActionBarConfig actionBar) {
    actionBar.setType(1);
    actionBar.setTitle(R.string.sp_label_offers);
    actionBar.setIconType(0);
  }
}
