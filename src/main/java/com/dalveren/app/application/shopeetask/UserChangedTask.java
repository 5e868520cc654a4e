/*
 * Startup task that reacts to the current user. It reads the app component, user component and
 * user info from the application. Inside one sampled trace it sets a hashed analytics user ID,
 * hands the chat manager the user's message store, and syncs the notification sound selection. The
 * APM tracer gets the raw numeric ID only after the trace stops.
 */
package com.dalveren.app.application.shopeetask;

import android.content.Context;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalveren.app.apm.ApmTracer;
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.helper.HashUtils;
import com.dalveren.app.pushnotification.notificationui.group.GroupSoundHelper;
import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.dalveren.sdk.modules.chat.ChatManager;

public class UserChangedTask extends BaseAppTask {
  public UserChangedTask(String name, boolean isAsync, ShopeeApplication shopeeApplication) {
    super(name, isAsync, shopeeApplication);
  }

  @Override
  protected void runTask(String name) {
    AppComponent appComponent = appApplication.getAppComponent();
    UserComponent userComponent = appApplication.getUserComponent();
    UserInfo userInfo = appApplication.getUserInfo();
    handleUserChanged(appApplication, appComponent, userComponent, userInfo);
  }

  /** Trigger necessary components when user's status changed. */
  private void handleUserChanged(
      Context context,
      AppComponent appComponent,
      UserComponent userComponent,
      UserInfo userInfo) {

    PerformanceTrace.Builder handleUserChangedBuilder =
        PerformanceTrace.newBuilder("appl_oncreate_handle_user_changed");
    handleUserChangedBuilder.withSampling();
    final PerformanceTrace handleUserChanged = handleUserChangedBuilder.buildAndStart();

    // The numeric user ID is turned into its decimal string and SHA-256 hashed, so analytics
    // receives the hash and not the ID. For example, ID 42 is hashed as the text "42".
    String hashedUserId = HashUtils.sha256String(Integer.toString(userInfo.getUserId()));
    // If the analytics call fails, the error is logged and the chat and sound steps still run.
    try {
      FirebaseAnalytics.getInstance(context).setUserId(hashedUserId);
    } catch (Exception e) {
      Logger2.logException(e);
    }

    ChatManager.getInstance().setSessionManager(userComponent.chatSdkMessageStore());

    GroupSoundHelper.syncSoundSelection(
        appComponent.notiSoundConfigStore(), userComponent.notificationSoundUserStore());
    handleUserChanged.stop();
    ApmTracer.setUserId(String.valueOf(userInfo.getUserId()));
  }
}
