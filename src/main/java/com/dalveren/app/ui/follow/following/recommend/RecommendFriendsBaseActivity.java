/*
 * Hosts the recommended friends screen. It builds a RecommendFriendsComponent from the user
 * component and exposes it through get so item views can inject themselves, then creates a
 * presenter from the friendsType and friendCount fields. Those fields are package-visible so a
 * subclass can fill them before onCreate. The injected CallbackManager receives Facebook login
 * results, and a granted permission result is passed on to the presenter.
 */
package com.dalveren.app.ui.follow.following.recommend;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.tracking.trackingv3.PermissionTracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class RecommendFriendsBaseActivity extends BaseActivity2 implements Provider2<RecommendFriendsComponent> {

  int friendCount;

  int friendsType;

  private RecommendFriendsPresenter presenter;

  CallbackManager callbackManager;

  /**
   * Set only in injectComponent, and get returns null before that. RecommendItemView's constructor
   * casts the context to reach this component, so item views must be created after injection.
   */
  private RecommendFriendsComponent component;

  @Override
  public RecommendFriendsComponent get() {
    return component;
  }

  @Override
  protected void injectComponent(UserComponent userComponent) {
    component = RecommendComponentImpl.builder().setUserComponent(userComponent).setActivity(new ActivityModule(this))
        .build();
    component.injectActivity(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only results carrying the Facebook SDK login request code are forwarded to the callback
    // manager. Other codes stop after the base handling.
    if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
      callbackManager.onActivityResult(requestCode, resultCode, intent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // The presenter is told only when request 1114 returns with its first permission granted. An
    // interrupted request arrives with an empty array and is skipped. Tracking runs for every
    // result.
    if (requestCode == 1114 &&
        grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      presenter.onPermissionGranted();
    }
    PermissionTracker.INSTANCE.trackPermissionResponse(this, permissions, grantResults);
  }

  @Override
  protected void onCreateContent(Bundle savedInstance) {
    presenter = RecommendPresenterFactory.create(this, friendsType, friendCount);
    setMainView(presenter);
  }

  @Override
  protected void configureActionBar(ActionBarController.ActionBarConfig config) {
    // Types 2, 4 and 5 each choose a title, and any other type leaves the config untouched.
    if (friendsType == 2) {
      config.setType(1);
      config.setType(0);
      config.setTitle(R.string.sp_label_facebook_friends);
    } else if (friendsType == 4) {
      config.setType(1);
      config.setType(0);
      config.setTitle(R.string.sp_contact_friends_title);
    } else if (friendsType == 5) {
      config.setType(1);
      config.setType(0);
      config.setTitle(R.string.sp_beetalk_friends_title);
    }
  }
}
