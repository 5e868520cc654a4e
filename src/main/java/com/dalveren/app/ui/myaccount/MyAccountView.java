/*
 * Contract of the object returned by `DaggerMyAccountComponent`. Both activities keep it as their
 * presenter, receive their fields through the matching inject method, and route account-view
 * setting updates to `onSettingUpdated`.
 */
package com.dalveren.app.ui.myaccount;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.myaccount.v3.MyAccountBaseView;
import com.dalveren.app.ui.shopassistant.ShopAssistantItemView;

public interface MyAccountView extends ActivityHost, ShopAssistantItemView.ItemViewComponent {

  void onSettingUpdated(MyAccountBaseView view);

  /**
   * Called from `AccountSettingsActivity.injectComponent` right after the component is built.
   */
  void injectAccountSettings(AccountSettingsActivity accountSettingsActivity);

  void injectVerifyEmail(VerifyEmailActivity verifyEmailActivity);
}
