/*
 * A pluggable location source with a name, a fetch call, settings access, and enabled and prompted
 * state, checked per accuracy level.
 */
package com.dalveren.addon.location.impl.proto;

import android.app.Activity;
import android.content.Context;

public interface LocationProvider {
  String getProvider();
  void fetchLocation(Context context, boolean isFine, boolean askPermission, LocationProviderCallback callback);
  void openSettings(Activity activity);
  void setPrompted(boolean prompted);
  boolean checkEnabled(boolean isFine);
  void setEnabled(boolean enabled);
}
