/*
 * Marks the signed-in user's email as verified when a matching notification arrives. The entry
 * point delegates to the app component's EmailVerifiedHandler, which compares the notification's
 * user id with the current user. On a match it updates the in-memory user, updates the stored
 * DBUserInfo if one exists, and posts "EMAIL_VERIFIED" with the user on the network bus.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.Notification;

public class EmailVerifiedProcessor implements NotificationProcessor.Handler {

  @Override
  public void handleNotification(Notification notification) {
    ShopeeApplication.get()
        .getAppComponent()
        .emailVerifiedProcessor()
        .handleEmailVerified(notification);
  }

  //Only store and event bus if this is for current user
  public static class EmailVerifiedHandler {

    private UserInfo currentUser;
    private ChatBadgeStore2 userInfoStore;
    private NetworkEventBus eventBus;

    public EmailVerifiedHandler(NetworkEventBus eventBus, UserInfo currentUser,
        ChatBadgeStore2 userInfoStore) {
      this.eventBus = eventBus;
      this.currentUser = currentUser;
      this.userInfoStore = userInfoStore;
    }

    public void handleEmailVerified(Notification notification) {
      // A notification for any other user id is ignored: nothing is written and no event is
      // posted.
      if (currentUser.getUserId() == DataMapper.unboxInt(notification.userid)) {
        currentUser.setEmailVerified(true); //set in memory
        DBUserInfo dbUserInfo = userInfoStore.getUserInfo(currentUser.getUserId());
        // When there is no stored row, the in-memory flag and the event still go ahead, and no row
        // is created.
        if (dbUserInfo != null) {
          dbUserInfo.setEmailVerified(true);
          userInfoStore.saveUserInfo(dbUserInfo);
        }
        eventBus.registerNetworkCallback("EMAIL_VERIFIED", new EventBusEvent(currentUser));
      }
    }
  }
}
