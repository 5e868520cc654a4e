/*
 * The contract for sharing from an activity in two forms: one reports only failures through
 * ShareErrorCallback, and the other reports a ShowSharingPanelResult through ShareResultCallback.
 */
package com.dalveren.addon.share;

import android.app.Activity;

import com.dalveren.addon.share.proto.ShareError;
import com.dalveren.addon.share.proto.SharingDataMessage;
import com.dalveren.addon.share.proto.ShowSharingPanelMessage;
import com.dalveren.addon.share.proto.ShowSharingPanelResult;

public interface ShareController {

  interface ShareResultCallback {

    void onSuccess(ShowSharingPanelResult result);
  }

  interface ShareErrorCallback {

    void onError(ShareError error);
  }

  void share(Activity activity, SharingDataMessage message, ShareErrorCallback callback);
  /**
   * This form takes a panel message instead of sharing data, and its callback has no error path.
   */
  void shareWithResult(
      Activity activity, ShowSharingPanelMessage message, ShareResultCallback callback);
}
