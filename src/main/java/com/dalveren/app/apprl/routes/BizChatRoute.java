/*
 * Route on the LoginGatedRoute base for BIZ_CHAT. It builds the business chat screen intent from
 * the JSON data and declares no activity class.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.bizchat.BizChatActivity_;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class BizChatRoute extends LoginGatedRoute {
  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("BIZ_CHAT");
  }

  @Override
  public Class<BizChatActivity_> getActivity() {
    // use getLaunchIntent
    return null;
  }

  @Override
  public Intent getLaunchIntent(
      Activity currentActivity, NavigationPath2 path, JsonObject data, boolean data1) {
    try {
      // The data needs a bizID readable as an int and a conversationID string parsed as a long.
      // For example, {"bizID":7,"conversationID":"123"} gives biz 7 and conversation 123. Null
      // data or any missing field returns null.
      if (data != null) {
        JsonElement bizID = data.get("bizID");
        if (bizID != null) {
          int bizIDValue = bizID.getAsInt();
          JsonElement conversationIDV = data.get("conversationID");
          if (conversationIDV != null) {
            String conversationIDVal = conversationIDV.getAsString();
            if (conversationIDVal != null) {
              long conversationID = Long.parseLong(conversationIDVal);
              return BizChatActivity_.intentBuilder(currentActivity)
                  .withBizId(bizIDValue)
                  .withConvId(conversationID)
                  .get();
            }
          }
        }
      }
    } catch (Throwable e) {
      // Any parse error, including a non-numeric conversationID, is caught as Throwable, logged,
      // and turned into null.
      Logger2.logException(e);
      return null;
    }
    return null;
  }
}
