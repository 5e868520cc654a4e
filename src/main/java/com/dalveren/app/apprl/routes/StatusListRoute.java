/*
 * Route on the LoginGatedRoute base for STATUS_LIST. It declares no activity class and reuses the
 * chat list activity, the same screen CHAT_LIST opens, starting it on tab index 1.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class StatusListRoute extends LoginGatedRoute {

  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("STATUS_LIST");
  }

  @Override
  public Class<ChatListActivity_> getActivity() {
    // use getLaunchIntent
    return null;
  }

  @Override
  public Intent getLaunchIntent(
      Activity currentActivity, NavigationPath2 path, JsonObject data, boolean data1) {
    try {
      // The path, data and flag are ignored. Any exception while building the intent is logged and
      // yields null.
      Intent intent = ChatListActivity_.intentBuilder(currentActivity).tabIndex(1).get();

      return intent;
    } catch (Exception e) {
      Logger2.logException(e);
      return null;
    }
  }
}
