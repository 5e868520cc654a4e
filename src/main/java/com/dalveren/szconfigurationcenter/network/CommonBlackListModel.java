package com.dalveren.szconfigurationcenter.network;

import android.os.Build;

import com.dalveren.sz.mediasdk.trim.data.SSZDeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene's device blacklist from the config: this device is in it when an entry's manufacturer
 * and model both match Build.MANUFACTURER and Build.MODEL, ignoring case.
 */
public class CommonBlackListModel {
  private List<SSZDeviceModel> blacklist = new ArrayList<>();

  public List<SSZDeviceModel> getBlacklist() {
    return blacklist;
  }

  public void setBlacklist(List<SSZDeviceModel> blacklist) {
    this.blacklist = blacklist == null ? new ArrayList<SSZDeviceModel>() : blacklist;
  }

  public boolean isInBlackList() {
    for (SSZDeviceModel device : blacklist) {
      if (device.getMan().equalsIgnoreCase(Build.MANUFACTURER)
          && device.getModel().equalsIgnoreCase(Build.MODEL)) {
        return true;
      }
    }
    return false;
  }
}
