package com.dalveren.app.ui.subaccount.ui.chatlist;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.DistributionStatusPresenter;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Static setters, each storing one dependency on the activity unchecked. injectEventHelper fills
 * appPreferences and injectUserManager fills loginManager.
 */
public final class SAChatListActivityMembersInjector implements MembersInjector<SAChatListActivity> {
  public static void injectEventHelper(SAChatListActivity instance, FeatureToggleManager manager) {
    instance.appPreferences = manager;
  }

  public static void injectUserManager(SAChatListActivity instance, LoginSessionManager manager) {
    instance.loginManager = manager;
  }

  public static void injectPresenter(
      SAChatListActivity instance, DistributionStatusPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectChatUtils(SAChatListActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectUserInfo(SAChatListActivity instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
