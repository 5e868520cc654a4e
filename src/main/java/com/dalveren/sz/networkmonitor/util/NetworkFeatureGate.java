/*
 * Reads a remote feature toggle to decide whether network monitoring runs. It also converts the
 * Android section of the downloaded monitor configuration into a frequency model whose intervals
 * are in milliseconds.
 */
package com.dalveren.sz.networkmonitor.util;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle2;
import com.dalveren.sz.networkmonitor.NetworkMonitorLibrary;
import com.dalveren.sz.networkmonitor.data.NetworkConfigModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;

public class NetworkFeatureGate {
  /**
   * Returns false when either the SDK modules or the feature toggle object is null, so a missing
   * SDK does not throw here.
   */
  private static boolean isFeatureEnabled(String flag) {
    SdkModules modules = ShopeeSdk.getModules();
    boolean featToggle = false;

    if (modules != null) {
      FeatureToggle2 toggle = ShopeeSdk.getModules().getFeatureToggle();
      if (toggle != null && toggle.isEnabled(flag)) {
        featToggle = true;
      }
    }
    return featToggle;
  }

  /**
   * The library's useShortDelay switch turns monitoring on even when the remote toggle is off.
   */
  public static boolean isNetworkMonitorEnabled() {
    return isFeatureEnabled("f8d2930e00a4bec58aa792aa884e7d8d34157fd4ca960a7077da9ede2bdea4ae")
        || NetworkMonitorLibrary.useShortDelay;
  }

  public static NetworkFrequecyModel toFrequencyModel(NetworkConfigModel networkConfigModel) {
    if (networkConfigModel == null || networkConfigModel.getAndroid() == null) {
      return null;
    }
    NetworkFrequecyModel networkFrequecyModel = new NetworkFrequecyModel();
    NetworkConfigModel.Config config = networkConfigModel.getAndroid();
    // Config intervals are in seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
    // so 30 becomes 30000.
    networkFrequecyModel.setMinTimeInterval(config.getMin_test_interval() * 1000L);
    networkFrequecyModel.setTimeInterval(config.getTest_timer_interval() * 1000L);
    networkFrequecyModel.setMtrCount(config.getMtr_count());
    return networkFrequecyModel;
  }
}
