/*
 * Built-in fallback blacklist used when the received config has no blacklist for a scene. It
 * combines an Android version floor with a fixed list of manufacturer and model pairs filled once
 * when the class loads.
 */
package com.dalveren.szconfigurationcenter;

import android.os.Build;

import com.dalveren.sz.mediasdk.trim.data.SSZDeviceModel;

import java.util.ArrayList;
import java.util.List;

public class DefaultBlackList {
  public final static List<SSZDeviceModel> devices = new ArrayList<SSZDeviceModel>();

  static {
    devices.add(new SSZDeviceModel("HUAWEI", "P6-U06"));
    devices.add(new SSZDeviceModel("Samsung", "SCH-I939(S3)"));
    devices.add(new SSZDeviceModel("VIVO", "vivo X5Pro D"));
    devices.add(new SSZDeviceModel("金立", "GN9006"));
    devices.add(new SSZDeviceModel("Samsung", "A7000"));
    devices.add(new SSZDeviceModel("HUAWEI", "EVA-AL10"));
    devices.add(new SSZDeviceModel("HUAWEI", "MHA-L29"));
    devices.add(new SSZDeviceModel("HUAWEI", "MHA-L00"));
    devices.add(new SSZDeviceModel("HUAWEI", "MHA-TL00"));
    devices.add(new SSZDeviceModel("HUAWEI", "HUAWEI GRA-UL00"));
    devices.add(new SSZDeviceModel("HUAWEI", "HUAWEI MHA-AL00"));
    devices.add(new SSZDeviceModel("HUAWEI", "HUAWEI MHA-AL10"));
    devices.add(new SSZDeviceModel("Meizu", "M3X"));
    devices.add(new SSZDeviceModel("OPPO", "A1601"));
  }

  public static boolean isDefaultBlackListed() {
    // Any device below API 17 (JELLY_BEAN_MR1) is blacklisted, whatever its manufacturer or model.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return true;
    }
    String deviceManufacturer = Build.MANUFACTURER;
    String deviceModel = Build.MODEL;
    for (int i = 0; i < devices.size(); ++i) {
      SSZDeviceModel device = devices.get(i);
      // Both fields must match, ignoring case. A device whose manufacturer matches but whose model
      // differs is not listed.
      if (device.getMan().equalsIgnoreCase(deviceManufacturer) && device.getModel().equalsIgnoreCase(deviceModel)) {
        return true;
      }
    }
    return false;
  }
}
