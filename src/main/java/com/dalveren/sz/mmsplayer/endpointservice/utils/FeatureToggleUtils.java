package com.dalveren.sz.mmsplayer.endpointservice.utils;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle2;

/**
 * The app's feature toggle for the playback endpoint service. The toggle's key is not named
 * anywhere in the code: "mms_player_endpoint_service" is chosen plainly; an unknown key is off,
 * so the service stays off until the toggle is served.
 */
public final class FeatureToggleUtils {

  static final String ENDPOINT_TOGGLE_KEY = "mms_player_endpoint_service";

  private FeatureToggleUtils() {
  }

  public static boolean isEndpointToggleEnabled() {
    if (ShopeeSdk.getModules() == null) {
      return false;
    }
    FeatureToggle2 featureToggle = ShopeeSdk.getModules().getFeatureToggle();
    return featureToggle != null && featureToggle.isEnabled(ENDPOINT_TOGGLE_KEY);
  }
}
