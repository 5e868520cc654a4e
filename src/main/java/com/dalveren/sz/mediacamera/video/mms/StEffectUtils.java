/*
 * Static helpers that decide whether an effect feature can run and how the model download stands.
 * Support requires KitKat or later, a non-x86 device and the toggle flag. A performance score
 * above 350 marks the device as high end. The remaining methods query the download manager
 * singleton for its status, start a download through it or remove a callback from it. When the
 * toggle is off, they skip the manager.
 */
package com.dalveren.sz.mediacamera.video.mms;

import android.content.Context;
import android.os.Build;

import com.dalveren.sz.mediacamera.contracts.DownloadCallbackAdapter;
import com.dalveren.sz.mediasdk.mediautils.utils.DeviceUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.SSZFunctionToggleUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.SSZPerformanceDetector;
import com.dalveren.sz.mmceffectsdk.effectmanager.base.MMCResultCode;
import com.dalveren.sz.mmceffectsdk.effectmanager.download.MMCEffectHttpDownloadMannager;

public class StEffectUtils {
  public static boolean isSupported(final Context context) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !DeviceUtils.isx86Device() && SSZFunctionToggleUtils.isStAvaiable;
  }

  public static boolean isHighEnd(final Context context) {
    // The threshold is strict: a score of 351 qualifies, but 350 does not.
    return isSupported(context) && SSZPerformanceDetector.getMobileScore(context) > 350;
  }

  public static boolean ensureModelDownloaded(final Context context, final DownloadCallbackAdapter callback) {
    // Returns false only when the saved-success status is already reached. Otherwise it returns
    // true, and when the toggle is on it starts checkAndDownload with the callback. When the
    // toggle is off it returns true without downloading.
    boolean needProcess = true;
    if (SSZFunctionToggleUtils.isStAvaiable) {
      int downloadStatus = MMCEffectHttpDownloadMannager.getInstance(context).getDownloadStatus();
      if (downloadStatus == MMCResultCode.MMC_SAVE_DOWN_SUCC.getResultCode()) {
        needProcess = false;
      } else {
        MMCEffectHttpDownloadMannager.getInstance(context).checkAndDownload(callback);
      }
    }
    return needProcess;
  }

  /**
   * 3 for supported with a score above 350, 2 for supported otherwise, 1 for unsupported.
   */
  public static int getPerformanceLevel(final Context context) {
    final int level;
    if (isSupported(context)) {
      if (SSZPerformanceDetector.getMobileScore(context) > 350) {
        level = 3;
      } else {
        level = 2;
      }
    } else {
      level = 1;
    }
    return level;
  }

  /**
   * 1 when saved and 2 while downloading. 3 covers an error, any other status, and the toggle
   * being off.
   */
  public static int getDownloadState(final Context context) {
    final int result;
    if (SSZFunctionToggleUtils.isStAvaiable) {
      final int downloadStatus = MMCEffectHttpDownloadMannager.getInstance(context).getDownloadStatus();
      if (downloadStatus == MMCResultCode.MMC_SAVE_DOWN_SUCC.getResultCode()) {
        result = 1;
      } else if (downloadStatus == MMCResultCode.MMC_SAVE_DOWNLOADING.getResultCode()) {
        result = 2;
      } else if (downloadStatus == MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode()) {
        result = 3;
      } else {
        result = 3;
      }
    } else {
      result = 3;
    }
    return result;
  }

  /**
   * Guarded by the same toggle check as ensureModelDownloaded.
   */
  public static void removeDownloadCallback(final Context context, final DownloadCallbackAdapter callback) {
    if (SSZFunctionToggleUtils.isStAvaiable) {
      MMCEffectHttpDownloadMannager.getInstance(context).removeDownloadCallback(callback);
    }
  }
}
