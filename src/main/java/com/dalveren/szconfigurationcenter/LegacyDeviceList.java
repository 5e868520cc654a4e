/*
 * Decides whether the device counts as legacy. API 22 (LOLLIPOP_MR1) and lower always qualify;
 * newer devices qualify only if an entry in devices matches both manufacturer and model, ignoring
 * case.
 */
package com.dalveren.szconfigurationcenter;

import android.os.Build;

import com.dalveren.sz.mediasdk.trim.data.SSZDeviceModel;

import java.util.ArrayList;
import java.util.List;

public class LegacyDeviceList {

  public final static List<SSZDeviceModel> devices = new ArrayList<SSZDeviceModel>();

  public static boolean isLegacyDevice() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
      return true;
    }

    String deviceManufacturer = Build.MANUFACTURER;
    String deviceModel = Build.MODEL;
    for (int i = 0; i < devices.size(); ++i) {
      SSZDeviceModel device = devices.get(i);
      if (device.getMan().equalsIgnoreCase(deviceManufacturer) && device.getModel()
          .equalsIgnoreCase(deviceModel)) {
        return true;
      }
    }
    return false;
  }
}
