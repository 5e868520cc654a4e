/*
 * Notifications tab that wraps a NotificationTab view, forwards show and hide to it, and sends a
 * tracking view event on each show. A banner section appears only for a logged-in user on a Xiaomi
 * device, when the store still wants the notice and all notifications are on. Tapping the banner
 * text opens notification settings, and the cross dismisses the banner in the store. onTabSelected
 * starts a new tracking session, and its id and first-load flag feed the view events sent from
 * onShow.
 */
package com.dalveren.app.ui.home.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textie.TextItem;
import com.amulyakhare.textie.Format;
import com.amulyakhare.textie.Textie;
import com.google.gson.JsonObject;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.tracking.trackingv3.model.ViewCommon;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.base.AutoTrackedTabCell;
import com.dalveren.app.ui.home.HomeActivityComponent;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.app.util.Navigator;
import com.dalveren.co.R;
import com.dalveren.hamster.sg.monitor.fps.PageTracking;
import com.dalveren.hamster.sg.monitor.fps.PageTrackingInfo;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.apm.ApmTracer;

public class ChatTab extends AutoTrackedTabCell {

  View xiaomiSection;
  ImageView xiaomiCross;
  TextView xiaomiNotificationInfo;
  NotificationTab notificationTab;

  Navigator session;
  ActionTracker tracker;
  TrackingV3Tracker trackingV3Tracker;
  UiStatusStore store;
  UserInfo userInfo;

  /**
   * Set by onTabSelected to the current time in milliseconds, and sent with every view event until
   * the next selection.
   */
  private String sessionId;
  /**
   * True from onTabSelected until the next onShow, so only the first view event after a selection
   * is marked as a first load.
   */
  private boolean isFirstLoad;
  /**
   * Added to ApmTracer on each show, and names the page after the hosting context's class.
   */
  private PageTracking fpsListener =
      new PageTracking() {
        @Override
        public PageTrackingInfo getTracker() {
          return new PageTrackingInfo(ChatTab.this.getContext().getClass().getSimpleName(), false);
        }
      };

  /**
   * The context must implement ComponentProvider and its component must be a
   * HomeActivityComponent, or the casts throw. Injection fills the navigator, the trackers, the
   * store and the user info.
   */
  public ChatTab(Context context) {
    super(context);
    ((HomeActivityComponent) ((ComponentProvider) context).getComponent()).inject(this);
  }

  /**
   * All four checks must pass to show the banner. Its text is built with Textie into the info
   * TextView as a white message, a space, and a white underlined prompt.
   */
  private void updateNotificationInfo() {
    if (userInfo.isLoggedIn()
        && DeviceUtils2.isXiaomi()
        && store.shouldShowXiaomiNotice()
        && userInfo.isAllNotiOn()) {
      xiaomiSection.setVisibility(View.VISIBLE);
      Textie builder = Textie.with(getContext());
      Format<TextItem.Builder> firstPart = builder.append(R.string.sp_no_push_info).format();
      firstPart.textColor(ResourceHelper.getColor(R.color.white));
      firstPart.done().add();
      builder.append(" ").add();
      TextItem.Builder secondPart = builder.append();
      secondPart.value(ResourceHelper.getString(R.string.sp_tap_4_noti_settings));
      Format<TextItem.Builder> secondStyle = secondPart.format();
      secondStyle.textColor(ResourceHelper.getColor(R.color.white));
      secondStyle.underline();
      secondStyle.done().add();
      builder.into(xiaomiNotificationInfo);
    } else {
      xiaomiSection.setVisibility(View.GONE);
    }
  }

  @Override
  public void onHide() {
    super.onHide();
    notificationTab.onHide();
  }

  @Override
  public void onShow() {
    super.onShow();
    notificationTab.onShow();

    JsonObject data = new JsonObject();
    data.addProperty("noti_tab", notificationTab.getSelectedNotiTabForTracking());
    // ViewCommon receives isFirstLoad and its negation, so the first show after a selection is
    // reported as a first load and later shows are reported as repeats.
    trackingV3Tracker.trackView("notifications", new ViewCommon(isFirstLoad, !isFirstLoad, sessionId, ""),data);
    if (isFirstLoad) {
      isFirstLoad = false;
    }
      ApmTracer.addPageTracking(fpsListener);
  }

  void onInfoClick() {
    session.goToNotificationSettings();
  }

  public void setSelectedIndex(int index) {
    notificationTab.setSelectedIndex(index);
  }

  /**
   * Hides the cross at once and records the dismissal in the store. It then re-checks the banner
   * conditions against the updated store.
   */
  void onCrossClick() {
    xiaomiCross.setVisibility(GONE);
    store.dismissXiaomiNotice();
    updateNotificationInfo();
  }

  void onTabSelected() {
    sessionId = String.valueOf(System.currentTimeMillis());
    isFirstLoad = true;
    updateNotificationInfo();
  }
}
