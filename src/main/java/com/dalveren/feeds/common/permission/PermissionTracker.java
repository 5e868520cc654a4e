package com.dalveren.feeds.common.permission;

import android.app.Activity;

import com.dalveren.autotracker.AutoTracker;

import java.util.List;

/**
 * Reports each permission a screen asks for and each answer to the listener set, one call per
 * permission: the permission first, then the asking screen's page view id (the order the rating
 * trackers read them in: permission type, page view id).
 */
public class PermissionTracker {

  public interface TrackerListener {
    void onPermissionRequested(Activity activity, String source, String permission);

    void onPermissionResult(Activity activity, String source, String permission, String result);
  }

  private TrackerListener listener;

  public void setListener(TrackerListener listener) {
    this.listener = listener;
  }

  public void trackPermissionRequest(Activity activity, String[] permissions) {
    if (listener == null || permissions == null) {
      return;
    }
    String source = AutoTracker.getPageViewId(activity);
    for (String permission : permissions) {
      listener.onPermissionRequested(activity, permission, source);
    }
  }

  public void trackPermissionResponse(Activity activity, PermissionRequest.ResponseType responseType,
      List<String> permissions) {
    if (listener == null || permissions == null) {
      return;
    }
    String source = AutoTracker.getPageViewId(activity);
    for (String permission : permissions) {
      listener.onPermissionResult(activity, permission, source, responseType.value);
    }
  }
}
