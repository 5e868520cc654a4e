/*
 * Route on the LoginGatedRoute base for NOTIFICATION_FOLDER. It looks up a notification folder by
 * the type string in the JSON data and lets that folder build the launch intent.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderItemBase;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class NotificationFolderRoute extends LoginGatedRoute {
  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("NOTIFICATION_FOLDER");
  }

  @Override
  public Class<Activity> getActivity() {
    // use getLaunchIntent
    return null;
  }

  @Override
  public Intent getLaunchIntent(
      Activity currentActivity, NavigationPath2 path, JsonObject data, boolean hasSourceProtocol) {
    try {
      // Null data or a missing type gives a null name for the lookup. When no folder is found the
      // result is null, and any exception is logged and also yields null.
      final String type =
          data != null && data.get("type") != null ? data.get("type").getAsString() : null;
      final NotiFolderItemBase item = NotiFolders.INSTANCE.findFolderByName(type);

      return item != null ? item.createIntent(currentActivity, path, data, hasSourceProtocol) : null;
    } catch (Exception e) {
      Logger2.logException(e);
      return null;
    }
  }
}
