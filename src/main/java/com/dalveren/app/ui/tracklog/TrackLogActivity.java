/*
 * Screen that hosts the track-event list. injectComponent builds a TrackLogComponent from the user
 * component and an ActivityModule for this activity, injects this activity, and keeps the
 * component so get can hand it to views. onCreateContent builds the list view and sets it as the
 * main view. Views that need the component can only get it after injectComponent has run.
 */
package com.dalveren.app.ui.tracklog;

import com.dalveren.app.ui.actionbar.ActionBarController;
import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;

public class TrackLogActivity extends BaseActivity2 implements Provider2<TrackLogComponent> {
  private TrackLogComponent component;

  @Override
  public TrackLogComponent get() {
    return component;
  }

  @Override
  protected void injectComponent(UserComponent userComponent) {
    TrackLogComponentImpl.TrackLogComponentBuilder builder = TrackLogComponentImpl.builder();
    builder.userComponent(userComponent);
    builder.activityModule(new ActivityModule(this));
    component = builder.build();
    component.injectTrackLogActivity(this);
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  protected void onCreateContent(Bundle savedInstanceState) {
    // build inflates and binds the view before returning it, so the view is ready when it is set
    // as the main view.
    TrackLogBaseView trackLogBaseView = GeneratedTrackLogView.build(this);
    setMainView(trackLogBaseView);
  }

  @Override
  protected void configureActionBar(ActionBarController.ActionBarConfig config) {
    config.setType(1);
    config.setStyle(0);
    config.setTitle("Track Events");
  }

  protected void handleAction(String data) {
  }

  protected void updateActionButton(boolean hide, String btnText) {
  }
}
