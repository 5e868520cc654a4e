/*
 * Route for OTP_SERVICE that forwards the whole JSON request, as a string, to the shared OTP proxy
 * activity.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.auth2.OtpV4SharedServiceProxyActivity_;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class OtpServiceRoute extends NavigationRoute {
  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("OTP_SERVICE");
  }

  @Override
  public Class<OtpV4SharedServiceProxyActivity_> getActivity() {
    return OtpV4SharedServiceProxyActivity_.class;
  }

  @Override
  public Intent getLaunchIntent(
      Activity currentActivity, NavigationPath2 path, JsonObject data, boolean hasData) {
    // All four keys must be present: appID, pageID, operation and scenario. Their values are not
    // checked. Null data or any missing key returns null.
    if (data == null
        || !data.has("appID")
        || !data.has("pageID")
        || !data.has("operation")
        || !data.has("scenario")) {
      return null;
    }
    return OtpV4SharedServiceProxyActivity_.builder(currentActivity).requestData(data.toString()).get();
  }
}
