/*
 * Catch-all route whose regex matcher accepts any path. It opens the React page host, packs the
 * JSON data as push data, and passes the path string through.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.react.ReactPageHost;
import com.dalveren.app.react.flow.ReactIntentFactory;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;

public class ReactRoute extends NavigationRoute {

  @Override
  public Class<? extends Activity> getActivity() {
    return ReactPageHost.class;
  }

  @Override
  public Intent getLaunchIntent(
      Activity currentActivity, NavigationPath2 path, JsonObject data, boolean needsAuth) {
    // Source value 3 is sent when the flag is true and 2 otherwise. A missing __secure__ key means
    // a non-secure page. The data object is dereferenced directly, so it must not be null.
    int source = needsAuth ? 3 : 2;
    PushData pushData = new PushData(data.toString());
    JsonElement v = data.get("__secure__");
    boolean isSecurePage = v != null ? v.getAsBoolean() : false;
    return ReactIntentFactory.buildReactIntent(
        currentActivity, path.getPath(), pushData, "", 0, source, isSecurePage);
  }

  @Override
  public PathMatcher getPath() {
    return new RegexPathMatcher(".*");
  }
}
