package com.dalveren.app.ui.home.me.editprofile;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.home.me.tracking.UsernameTracking;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Each static method sets one field of EditProfileView; EditProfileInjector calls them, and
 * injectMembers sets nothing.
 */
public final class EditProfileView_MembersInjector implements dagger.MembersInjector<EditProfileView> {

  @Override
  public void injectMembers(EditProfileView instance) {

  }

  public static void injectLoadingOverlay(EditProfileView instance, LoadingOverlay loadingOverlay) {
    instance.loadingOverlay = loadingOverlay;
  }

  public static void injectPresenter(EditProfileView instance, EditProfilePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUiHelper(EditProfileView instance, PresenterScope uiHelper) {
    instance.uiHelper = uiHelper;
  }

  public static void injectNavigator(EditProfileView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectShopeeNavigator(EditProfileView instance,
      com.dalveren.navigator.Navigator shopeeNavigator) {
    instance.shopeeNavigator = shopeeNavigator;
  }

  public static void injectLoginSessionManager(EditProfileView instance,
      LoginSessionManager loginSessionManager) {
    instance.loginSessionManager = loginSessionManager;
  }

  public static void injectActivity(EditProfileView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectUserInfo(EditProfileView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectFeatureToggleManager(EditProfileView instance,
      FeatureToggleManager featureToggleManager) {
    instance.featureToggleManager = featureToggleManager;
  }

  public static void injectRnConfigProvider(EditProfileView instance,
      RnBundleFeatureFlags rnConfigProvider) {
    instance.rnConfigProvider = rnConfigProvider;
  }

  public static void injectTracking(EditProfileView instance, UsernameTracking tracking) {
    instance.tracking = tracking;
  }

  public static void injectActionBar(EditProfileView instance, ActionBarController actionBar) {
    instance.actionBar = actionBar;
  }
}
