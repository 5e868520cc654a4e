/*
 * Shows the user's push-notification preferences as a vertical list of switch cells and sends each
 * toggle to the injected presenter. Dependencies come from the SettingComponent that the hosting
 * context supplies, so that context must implement Provider2. The cell fields are assigned by the
 * subclass NotificationSettingViewImpl, which then calls setUp. setUp registers the presenter on
 * the bus, attaches this view, applies region and role visibility and binds the switches from
 * UserInfo. Every click handler returns early until ready is set, and ready is cleared again while
 * rebindSettings or setSoundChecked rewrite switch states.
 */
package com.dalveren.app.ui.setting.notification2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.pushnotification.notificationui.group.GroupSoundHelper;
import com.dalveren.app.ui.base.ViewLifecycle;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundsActivity_;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.client.ClientHelper;
import com.dalveren.app.util.datapoint.notification.NotificationSoundStatusKt;
import com.dalveren.co.R;

public class NotificationSettingView extends LinearLayout implements ViewLifecycle {

  /**
   * Holds the per-category rows; bindUserState hides the whole block when the master switch is
   * off.
   */
  View container;
  SettingCell allowSetting;
  SettingCell soundSetting;
  SettingWithSelectionItemView soundType;
  SettingCell groupedNotificationSetting;
  SettingCell orderUpdateSetting;
  SettingCell listUpdateSetting;
  SettingCell chatSetting;
  SettingCell activitySetting;
  SettingCell promotionSetting;
  SettingCell personalisedContentSetting;
  SettingCell ratingSetting;
  SettingCell walletSetting;
  SettingCell shopeeFoodSetting;
  TextView feedsView;
  SettingCell feedCommentSetting;
  SettingCell feedLikeSetting;
  SettingCell feedMentionSetting;

  /**
   * Receives every toggle; setUp registers it on bus and attaches this view to it.
   */
  @Inject NotificationSettingPresenter presenter;
  @Inject PresenterScope bus;
  @Inject UserInfo userInfo;
  @Inject LoadingOverlay loader;
  @Inject Activity activity;
  @Inject RegionConfig regionConfig;
  @Inject NotificationSoundStore notificationConfig;
  /**
   * Only updateSoundOptions reads it, asking whether the toggle keyed by GroupSoundHelper's config
   * hash is enabled.
   */
  @Inject FeatureToggleManager notificationHelper;
  @Inject SettingConfigStore settingConfigStore;

  // Click handlers are ignored while the switches are being set from code.
  private boolean ready = false;

  /**
   * The cast chain requires the context to implement Provider2 and return a SettingComponent, or
   * construction fails with ClassCastException. Injection runs before any layout exists, so the
   * injected fields are set here but every cell field is still null.
   */
  public NotificationSettingView(Context context) {
    super(context);

    ((SettingComponent) ((Provider2) context).get()).inject(this);

    setOrientation(LinearLayout.VERTICAL);
  }

  /**
   * Rebinds at once without touching ready, unlike rebindSettings, so the cell fields must already
   * be assigned.
   */
  public void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
    bindUserState();
  }

  public void reload() {
    loader.hide();
  }

  @Override
  public void onAttach() {
    presenter.updateEmptyState();
  }

  @Override
  public void onDetach() {}

  @Override
  public void onDestroy() {}

  public void showMessage(String message) {
    DialogHelper.showMessage(this, message);
  }

  /**
   * Each handler below follows one pattern: it ignores the click until ready, then passes userInfo
   * and the cell's current checked state to one presenter update method.
   */
  void orderUpdateSetting(View v) {
    if (!ready) {
      return;
    }
    presenter.updateFollowPn(userInfo, orderUpdateSetting.isChecked());
  }

  void activitySetting(View v) {
    if (!ready) {
      return;
    }
    presenter.updateLikePn(userInfo, activitySetting.isChecked());
  }

  void allowSetting(View v) {
    if (!ready) {
      return;
    }
    presenter.updateChatPn(userInfo, allowSetting.isChecked());
  }

  void chatSetting(View v) {
    if (!ready) {
      return;
    }
    presenter.updateOrderPn(userInfo, chatSetting.isChecked());
  }

  /**
   * Clears ready around the rebind so no handler forwards state while switches are rewritten.
   * ready ends true even if it was false before, and it stays false if bindUserState throws.
   */
  public void rebindSettings() {
    this.ready = false;
    bindUserState();
    this.ready = true;
  }

  void feedComment() {
    if (!ready) {
      return;
    }
    presenter.updateReviewPn(userInfo, feedCommentSetting.isChecked());
  }

  void feedLike() {
    if (!ready) {
      return;
    }
    presenter.updateAffiliatePn(userInfo, feedLikeSetting.isChecked());
  }

  void feedMention() {
    if (!ready) {
      return;
    }
    presenter.updateVoucherPn(userInfo, feedMentionSetting.isChecked());
  }

  void listUpdateSetting(View v) {
    if (!ready) {
      return;
    }
    presenter.updateLivePn(userInfo, listUpdateSetting.isChecked());
  }

  void personalisedContentSetting(View v) {
    if (!ready) {
      return;
    }
    presenter.updateFlashSalePn(userInfo, personalisedContentSetting.isChecked());
  }

  void ratingSetting(View v) {
    if (!ready) {
      return;
    }
    presenter.updateMessagePn(userInfo, ratingSetting.isChecked());
  }

  void shopeeFood() {
    if (!ready) {
      return;
    }
    presenter.updateCommentPn(userInfo, shopeeFoodSetting.isChecked());
  }

  void promotionSetting(View v) {
    if (!ready) {
      return;
    }
    presenter.updateLikeSoundPn(userInfo, promotionSetting.isChecked());
  }

  void groupedNotificationSetting(View v) {
    if (!ready) {
      return;
    }
    presenter.updateShopPn(userInfo, groupedNotificationSetting.isChecked());
  }

  /**
   * Unlike the other switches, this one passes no userInfo; the presenter gets only the new state.
   */
  void soundSetting(View v) {
    if (!ready) {
      return;
    }
    presenter.setSoundEnabled(soundSetting.isChecked());
  }

  /**
   * Starts the sound picker from the injected activity rather than from this view's context.
   */
  void soundType(View v) {
    if (!ready) {
      return;
    }
    NotificationSoundsActivity_.intentBuilder(activity).start();
  }

  /**
   * Must run after every cell field is assigned, because it uses the cells directly. List-update
   * and grouped cells show only on full builds. Rating shows only for sellers with buyer rating
   * enabled. Wallet shows only when the wallet feature is on. ready is set last, so the first bind
   * forwards nothing.
   */
  void setUp() {
    bus.register(presenter);
    presenter.attach(this);

    listUpdateSetting.setVisibility(regionConfig.isFullBuild() ? VISIBLE : GONE);
    groupedNotificationSetting.setVisibility(regionConfig.isFullBuild() ? VISIBLE : GONE);
    ratingSetting.setVisibility(
        settingConfigStore.buyerRatingEnabled() && userInfo.isSeller() ? VISIBLE : GONE);
    walletSetting.setVisibility(userInfo.isWalletFeatureOn() ? VISIBLE : GONE);
    walletSetting.setTextPrimary(com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_wallet_updates));
    bindUserState();
    ready = true;
  }

  void walletSetting(View v) {
    if (!ready) {
      return;
    }
    presenter.updateLivestreamPn(userInfo, walletSetting.isChecked());
  }

  /**
   * Example: system sound enabled, notifications enabled, group toggle on, but store sound
   * disabled gives soundSetting visible and soundType gone. If system sound is off, both rows are
   * hidden whatever the other flags are. The selection text is set even when soundType is hidden.
   */
  public void updateSoundOptions(boolean isSystemSoundEnabled) {
    if (isSystemSoundEnabled) {
      boolean isNotificationEnabled = NotificationSoundStatusKt.isNotificationEnabled();
      boolean isGroupingSoundEnabled =
          notificationHelper.isEnabled(GroupSoundHelper.getConfigVersionHash())
              && isNotificationEnabled;
      boolean showMainSwitch =
          isGroupingSoundEnabled && notificationConfig.isNotificationSoundEnabled();
      soundType.setVisibility(showMainSwitch ? VISIBLE : GONE);

      soundType.setSelectionText(GroupSoundHelper.getDefaultSoundName());

      soundSetting.setVisibility(isGroupingSoundEnabled ? VISIBLE : GONE);
    } else {
      soundSetting.setVisibility(GONE);
      soundType.setVisibility(GONE);
    }
  }

  public void dismissDialog() {
    loader.show();
  }

  /**
   * Mutes the handlers while the presenter sets the sound switch, so the change is not echoed back
   * through setSoundEnabled.
   */
  public void setSoundChecked(boolean enabled) {
    ready = false;
    soundSetting.setChecked(enabled);
    presenter.updateEmptyState();
    ready = true;
  }

  /**
   * The master switch decides the rest. When it is off, only container is hidden and the
   * per-category cells keep their previous checked states.
   */
  public void bindUserState() {
    allowSetting.setChecked(userInfo.isAllNotiOn());
    if (allowSetting.isChecked()) {
      container.setVisibility(View.VISIBLE);
      presenter.updateEmptyState();

      // One shared visibility value is applied to every row listed here, within the limits set in
      // setUp.
      final int visibility = ClientHelper.ToggleOn.INSTANCE.isEnabled() ? View.VISIBLE : View.GONE;
      chatSetting.setVisibility(visibility);
      orderUpdateSetting.setVisibility(visibility);
      activitySetting.setVisibility(visibility);
      // Rows restricted in setUp keep that restriction: on a non-full build, list updates stay
      // gone even when the client toggle is on.
      listUpdateSetting.setVisibility(regionConfig.isFullBuild() ? visibility : View.GONE);
      promotionSetting.setVisibility(visibility);
      personalisedContentSetting.setVisibility(visibility);
      ratingSetting.setVisibility(
          settingConfigStore.buyerRatingEnabled() && userInfo.isSeller() ? visibility : View.GONE);
      feedCommentSetting.setVisibility(visibility);
      feedLikeSetting.setVisibility(visibility);
      feedMentionSetting.setVisibility(visibility);
      feedsView.setVisibility(visibility);

      chatSetting.setChecked(userInfo.isChatNotiOn());
      orderUpdateSetting.setChecked(userInfo.isActionRequiredNotiOn());
      activitySetting.setChecked(userInfo.isActivityNotiOn());
      listUpdateSetting.setChecked(userInfo.isOOSNotiOn());
      // groupedNotificationSetting and walletSetting get their checked state here, but their
      // visibility is left as setUp set it.
      groupedNotificationSetting.setChecked(userInfo.isSmartNotiOn());
      promotionSetting.setChecked(userInfo.isShopeePromotionNotiOn());
      personalisedContentSetting.setChecked(userInfo.isPersonalContentNotiOn());
      ratingSetting.setChecked(userInfo.isNotiRatingOn());
      walletSetting.setChecked(userInfo.isWalletNotiOn());
      feedCommentSetting.setChecked(userInfo.isFeedCommentNotiOn());
      feedLikeSetting.setChecked(userInfo.isFeedLikedNotiOn());
      feedMentionSetting.setChecked(userInfo.isFeedMentionedNotiOn());
    } else {
      container.setVisibility(View.GONE);
    }
  }
}
