/*
 * Activity that shows one notification folder. injectComponent builds a HomeActivityComponent and
 * injects the activity, and onCreateContent chooses and installs the folder's view. onStart and
 * onStop forward to that view's onResume and onPause. folderType drives the view choice, the
 * tracking payload and the action bar title, and get() hands the component to child views that
 * look it up from their context.
 */
package com.dalveren.app.ui.actionbox;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.tracking.actionbox.ActionBoxTracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.CartActionItem;
import com.dalveren.app.ui.actionbar.ChatActionItem;
import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.app.ui.actionbox2.ActionBoxViewLayout;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderItemBase;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders;
import com.dalveren.app.ui.actionbox2.view.BuyerNotificationTabView;
import com.dalveren.app.ui.actionbox2.view.SellerNotificationTabView;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.HomeActivityComponent;
import com.dalveren.app.ui.home.HomeComponentImpl;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.client.ClientHelper;
import com.dalveren.co.R;

public class ActionBoxActivity extends BaseActivity2 implements Provider2<HomeActivityComponent> {
  /**
   * Package-private so ActionBoxActivityInjector can assign this and actionRequiredCounter
   * directly.
   */
  Navigator tabSwitcher;
  ActionRequiredCounter actionRequiredCounter;

  /**
   * -1 means no tab to select; any other value is passed to tabSwitcher.selectTab on first
   * creation.
   */
  int pendingSelection = -1;

  /**
   * 4 selects BuyerNotificationTabView, 24 selects SellerNotificationTabView, and any other value
   * an ActionBoxViewLayout built for that type.
   */
  int folderType = 4;

  private HomeActivityComponent component;

  /**
   * Child views such as ActionRequiredItemView cast their context to Provider2 and call this, so
   * it returns null until injectComponent has run.
   */
  @Override
  public HomeActivityComponent get() {
    return component;
  }

  @Override
  protected JsonObject getTrackingData() {
    final JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("noti_folder", ActionBoxTracker.getFolderName(folderType));
    jsonObject.addProperty("noti_folder_tab", "none");
    jsonObject.addProperty("noti_tab", ActionBoxTracker.getTabName(folderType));
    return jsonObject;
  }

  @Override
  protected void injectComponent(UserComponent component) {
    HomeComponentImpl.Builder builder = HomeComponentImpl.builder();
    builder.component(ReactApplication.getInstance().getAppComponent());
    builder.setActivity(new ActivityModule(this));
    this.component = builder.build();
    this.component.inject(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // actionBoxView is only assigned in onCreateContent, so this relies on the content having been
    // created before the activity starts.
    actionBoxView.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
    actionBoxView.onPause();
  }

  private ActionBoxView actionBoxView;
  @Override
  protected void onCreateContent(Bundle savedInstanceState) {
    if (folderType == 4) {
      actionBoxView = BuyerNotificationTabView.create(this);
    } else if (folderType == 24) {
      actionBoxView = SellerNotificationTabView.create(this);
    } else {
      actionBoxView = ActionBoxViewLayout.create(this, folderType);
    }
    setMainView(actionBoxView);
    // Skipped when state is being restored, so a recreated activity does not select the pending
    // tab again.
    if (savedInstanceState == null && pendingSelection != -1) {
      tabSwitcher.selectTab(pendingSelection);
    }
  }

  @Override
  protected void configureActionBar(final ActionBarController.ActionBarConfig config) {
    NotiFolderItemBase foldrItem = NotiFolders.INSTANCE.findFolderByType(folderType);
    // Falls back to the generic notifications title when no folder matches folderType; otherwise
    // the folder's getIconRes value is used as the title resource.
    int actionBarTitleRes = foldrItem != null ? foldrItem.getIconRes() : R.string.sp_notifications;
    // Both icons read the same debug flag, so either both are added or neither is.
    boolean showCartIcon = ClientHelper.DebugFlag.INSTANCE.isDebugEnabled();
    boolean showChatIcon = ClientHelper.DebugFlag.INSTANCE.isDebugEnabled();
    config.setType(1);
    config.setStyle(0);
    config.setTitle(actionBarTitleRes);
    if (showCartIcon) {
      config.addAction(new CartActionItem(this));
    }
    if (showChatIcon) {
      config.addAction(new ChatActionItem(this));
    }
  }

  @Override
  public String getScreenName() {
    return "notification_folder";
  }
}
