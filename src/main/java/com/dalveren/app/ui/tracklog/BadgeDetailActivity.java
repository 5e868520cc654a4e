/*
 * Screen that shows a single track-log entry in detail. injectComponent builds a TrackLogComponent
 * from the user component and an ActivityModule for this activity, keeps it for get, and injects
 * this activity. onCreateContent then builds the detail view from badgeData and makes it the main
 * view. The subclass fills badgeData from the intent extras before the parent's creation runs.
 */
package com.dalveren.app.ui.tracklog;

import com.dalveren.app.ui.actionbar.ActionBarController;
import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;

public class BadgeDetailActivity extends BaseActivity2 implements Provider2<TrackLogComponent> {
  /**
   * JSON text of the entry to show. It is null if the intent had no badgeData extra, and it is
   * package-visible so the subclass can assign it.
   */
  String badgeData;

  private TrackLogComponent component;

  @Override
  public TrackLogComponent get() {
    // Returns null until injectComponent has run.
    return component;
  }

  @Override
  protected void injectComponent(UserComponent userComponent) {
    TrackLogComponentImpl.TrackLogComponentBuilder builder = TrackLogComponentImpl.builder();
    builder.userComponent(userComponent);
    builder.activityModule(new ActivityModule(this));
    component = builder.build();
    component.injectBadgeDetailActivity(this);
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  protected void onCreateContent(Bundle savedInstanceState) {
    BadgeDetailView badgeDetailView = GeneratedBadgeDetailView.build(this, badgeData);
    setMainView(badgeDetailView);
  }

  @Override
  protected void configureActionBar(ActionBarController.ActionBarConfig config) {
    config.setType(1);
    config.setStyle(0);
    config.setTitle("Badge Details");
  }

  protected void handleAction(String data) {
  }

  protected void updateActionButton(boolean hide, String btnText) {
  }
}
