/*
 * Catch-all route whose regex matcher accepts any path and opens the web page activity on the
 * path's full URL.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavbarMessage;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;

public class WebPageRoute extends NavigationRoute {

  @Override
  public Class<? extends Activity> getActivity() {
    return WebPageActivity_.class;
  }

  @Override
  public Intent getLaunchIntent(
      Activity currentActivity, NavigationPath2 path, JsonObject data, boolean needsAuth) {

    // Only the path's URL is used; the JSON data and the flag are ignored. Each launch serializes
    // a newly constructed NavbarMessage with the web register's Gson.
    return WebPageActivity_.intentBuilder(currentActivity)
        .url(path.getUrl())
        .navbarMessage(WebRegister.GSON.toJson(new NavbarMessage()))
        .get();
  }

  @Override
  public PathMatcher getPath() {
    return new RegexPathMatcher(".*");
  }
}
