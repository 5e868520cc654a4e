package com.dalveren.shopeepay.login.util;

import android.os.Build;

import com.dalveren.shopeepay.login.bean.DeviceInfo;
import com.dalveren.shopeepaysdk.common.IShopeePayConfig;

/**
 * Device info sent with the wallet login and token refresh: ids from the host's config, model
 * and OS from the device.
 */
public final class DeviceInfoUtils {

  private DeviceInfoUtils() {
  }

  public static DeviceInfo getDeviceInfo(IShopeePayConfig config) {
    DeviceInfo info = new DeviceInfo();
    info.setDeviceOs(DeviceInfo.DEVICE_OS_ANDROID);
    info.setDeviceModel(Build.MODEL);
    info.setOsVersion(Build.VERSION.RELEASE);
    if (config != null) {
      info.setBlackBox(config.getBlackBox());
      info.setDeviceId(config.getDeviceId());
      info.setShopeeVersion(config.getAppVersion());
    }
    return info;
  }
}
