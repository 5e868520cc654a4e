package com.dalveren.szconfigurationcenter.network;

import java.util.ArrayList;
import java.util.List;

/**
 * The convert config's "UploadVideoInfo": when a video that failed to convert is uploaded for
 * analysis. codeList holds the result codes to upload for, userIdList (when not empty) the only
 * users who upload, fsizeMax (when above 0) the largest file in bytes, isNeadWifi whether only
 * Wi-Fi may be used; failFileSize is the retry limit the convert handler reads.
 */
public class SSZVideoUploadModel {
  public final SSZCommonSwitchModel sszCommonSwitchModel = new SSZCommonSwitchModel();
  public final List<Integer> codeList = new ArrayList<>();
  public final List<Long> userIdList = new ArrayList<>();
  public int fsizeMax;
  public boolean isNeadWifi;
  public int failFileSize;

  public int getFailFileSize() {
    return failFileSize;
  }

  /**
   * @param code the convert result code
   * @param fileSize the size of the output file in bytes
   * @param isWifi whether the device is on Wi-Fi
   */
  public boolean isVideoUploadNead(int code, int fileSize, boolean isWifi) {
    if (isNeadWifi && !isWifi) {
      return false;
    }
    if (fsizeMax > 0 && fileSize > fsizeMax) {
      return false;
    }
    if (!userIdList.isEmpty() && !userIdList.contains(CommonUtilsApi.getUserId())) {
      return false;
    }
    return codeList.contains(code);
  }
}
